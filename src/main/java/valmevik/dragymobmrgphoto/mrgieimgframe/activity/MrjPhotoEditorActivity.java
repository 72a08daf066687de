/*
 * An Android photo editor screen. It shows the current photo with a frame overlay in a square
 * container whose side is the screen width. On top of that it stacks text and bitmap stickers,
 * applies one GPU filter at a time from a row of thumbnails, and saves the composed square as a
 * JPEG. Bitmaps and frame choices pass through static fields of MyApplication. onCreate must run
 * initViews first, because it sets the layout that every later findViewById reads, and only then
 * initTextViews and the filter setup. Saving always runs in this order: capture the container's
 * drawing cache, write it in saveImage, then open the final edit screen.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import effects.filters.Filter1977;
import effects.filters.FilterAmaro;
import effects.filters.FilterBrannan;
import effects.filters.FilterEarlybird;
import effects.filters.FilterHefe;
import effects.filters.FilterHudson;
import effects.filters.FilterInkwell;
import effects.filters.FilterLomo;
import effects.filters.FilterLordKelvin;
import effects.filters.FilterNashville;
import effects.filters.FilterRise;
import effects.filters.FilterSierra;
import effects.filters.FilterSutro;
import effects.filters.FilterToaster;
import effects.filters.FilterValencia;
import effects.filters.FilterWalden;
import effects.filters.FilterXpRoll;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import valmevik.dragymobmrgphoto.mrgieimgframe.AdHelper;
import valmevik.dragymobmrgphoto.mrgieimgframe.CommonUtils;
import valmevik.dragymobmrgphoto.mrgieimgframe.ImageTouchListener;
import valmevik.dragymobmrgphoto.mrgieimgframe.MyApplication;
import valmevik.dragymobmrgphoto.mrgieimgframe.R;
import valmevik.dragymobmrgphoto.mrgieimgframe.adapter.FontAdapter;
import valmevik.dragymobmrgphoto.mrgieimgframe.adapter.FrameAdapter;
import valmevik.dragymobmrgphoto.mrgieimgframe.adapter.StickerAdapter;
import valmevik.dragymobmrgphoto.mrgieimgframe.model.FontItem;
import valmevik.dragymobmrgphoto.mrgieimgframe.sticker.BitmapStickerView;
import valmevik.dragymobmrgphoto.mrgieimgframe.sticker.TextEditDialog;
import valmevik.dragymobmrgphoto.mrgieimgframe.sticker.TextStickerView;

public class MrjPhotoEditorActivity extends Activity {
	Display display;
	ImageView fontCloseIcon;
	RelativeLayout fontCloseLayout;
	ImageView mainImage, frameImage;
	ListView fontList;
	FontItem fontItem;
	/**
	 * Last colour chosen in the picker. It is shared by all text stickers and seeds the picker's
	 * initial colour each time the picker opens.
	 */
	int textColor = Color.WHITE;

	SeekBar sizeSeek;

	/**
	 * Static reference to the running editor. It is assigned in initViews and reset when the
	 * editor finishes.
	 */
	public static Activity instance;
	/**
	 * Static so that other classes can reach the add-photo button; onDestroy clears it together
	 * with instance.
	 */
	public static ImageView addImageButton;

	RelativeLayout effectButtonPanel;// for effect

	RelativeLayout textEditPanel, innerSizePanel, innerStylePanel, textShadowPanel, shadowClosePanel;
	ImageView effectOkButton;
	HorizontalScrollView filterScrollView;
	RelativeLayout effectPanel, stickerPanel;

	File cropFolder;
	/**
	 * Index into filters of the last applied effect, or -1 when no filter has been picked. It is
	 * static, so the value survives across editor instances.
	 */
	public static int selectedFilterIndex = -1;
	public static String savedFileName;
	String savedFilePath, savedDirPath;
	TextView framesHeaderText, stickerHeaderText;
	Typeface fontTypeface;
	TextView clearHeaderText, clearMessageText;
	SeekBar shadowRadiusSeek, shadowXSeek, shadowYSeek;
	RelativeLayout textPanel, framesPanel, stylePanel, sizePanel, shadowPanel, colorPanel, addTextPanel,
			photoContainer;
	RelativeLayout sizeCloseLayout, shadowCloseLayout;
	TextEditDialog textEditDialog;
	ImageView addTextButton, textSizeButton, textStyleButton, textShadowButton, textColorButton, textOkButton;

	ImageView sizeCloseIcon, shadowCloseIcon;

	Dialog clearDialog, stickerDialog, framesDialog;
	Button clearYesButton, clearNoButton, framesCancelButton, stickerCancelButton;
	GridView framesGrid, stickerGrid;

	String dialogTitle;
	/**
	 * Side length in pixels of the square editing area. initViews sets it from the display width,
	 * and decodeScaledBitmap divides by it, so it must be set before any crop result arrives.
	 */
	private int screenWidth;

	String dialogMessage;
	ImageView backButton;

	ImageView framesButton, textButton, saveButton;
	StickerAdapter stickerAdapter;
	/**
	 * Holds the FrameLayout that wraps each thumbnail image, appended in the same order as
	 * effectThumbLayouts.
	 */
	ArrayList<FrameLayout> effectThumbFrames = new ArrayList<FrameLayout>();
	boolean active = true;
	/**
	 * Display labels kept parallel to filters: both hold 17 entries in the same order, so
	 * filterNames[k] names filters.get(k).
	 */
	String[] filterNames = { "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo",
			"Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll" };
	/**
	 * GPU filters filled by initFilters. ThumbnailTask previews them and effectClickListener
	 * applies them by index.
	 */
	List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

	View.OnClickListener effectClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Layout 0 is the "Original" thumbnail, so the loop starts at 1 and thumbnail i maps
			// to filter i - 1. For example, tapping the layout at index 3 applies filters.get(2),
			// which is Brannan.
			for (int i = 1; i < effectThumbLayouts.size(); i++) {
				if (v == effectThumbLayouts.get(i)) {
					selectedFilterIndex = i - 1;
					// Each filter is applied to the untouched original rather than to the previous
					// result, so picking a second effect replaces the first instead of stacking on
					// it.
					MyApplication.effectBitmap = MyApplication.originalBitmap;
					gpuImage.setFilter(filters.get(selectedFilterIndex));
					gpuImage.setImage(MyApplication.effectBitmap);
					MyApplication.effectBitmap = gpuImage.getBitmapWithFilterApplied();
					mainImage.setImageBitmap(MyApplication.effectBitmap);
				}
			}
		}
	};
	FrameAdapter frameAdapter;
	GPUImage gpuImage;
	TextStickerView selectedTextSticker;
	private BitmapStickerView selectedBitmapSticker;

	private ArrayList<FontItem> fontItems = new ArrayList<>();
	/**
	 * Every text and bitmap sticker currently in photoContainer, in the order added. Delete
	 * callbacks remove entries, and bring-to-front callbacks move an entry to the end.
	 */
	private ArrayList<View> stickerViews = new ArrayList<>();

	/**
	 * Creates a hidden-style ".Crop Folder" under the app's folder on external storage. mkdirs
	 * creates any missing parents and is skipped when the folder already exists.
	 */
	private void createCropFolder() {
		cropFolder = new File(
				Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Crop Folder");
		if (!cropFolder.exists()) {
			cropFolder.mkdirs();
		}
	}

	/**
	 * Decodes a file so that it fits inside a screenWidth-by-screenWidth square, keeping its
	 * aspect ratio. It returns null if reading or decoding throws at any step.
	 */
	private Bitmap decodeScaledBitmap(String path) {
		Bitmap output = null;
		try {
			InputStream is = new FileInputStream(path);
			// Empty decode to get file dimension
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only pass reads the width and height without allocating pixels; the stream
			// is then reopened for the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			int inWidth = options.outWidth;
			int inHeight = options.outHeight;
			is = new FileInputStream(path);
			// Real decode with inSampleSize
			options = new BitmapFactory.Options();
			// Integer division picks a coarse subsample factor from the longer side. For example,
			// with screenWidth 1080, a 2160x1080 file gives max(2, 1) = 2, and a file smaller than
			// the screen gives 0, which decodes at full size.
			options.inSampleSize = Math.max(inWidth / screenWidth, inHeight / screenWidth);
			Bitmap roughBitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			Matrix m = new Matrix();
			// The rough decode is mapped onto the target square to find one exact scale factor.
			RectF inRect = new RectF(0, 0, roughBitmap.getWidth(), roughBitmap.getHeight());
			RectF outRect = new RectF(0, 0, screenWidth, screenWidth);

			// CENTER keeps the aspect ratio, so the X scale (values[0]) and the Y scale
			// (values[4]) are equal and equal the smaller of the two ratios. For a rough 1080x540
			// bitmap, the scale is min(1080/1080, 1080/540) = 1, so the output stays 1080x540.
			m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
			float[] values = new float[9];
			m.getValues(values);
			output = Bitmap.createScaledBitmap(roughBitmap, (int) (roughBitmap.getWidth() * values[0]),
					(int) (roughBitmap.getHeight() * values[4]), true);
			return output;
		} catch (Exception e) {
			return output;
		}
	}

	/* Start cropping activity for pre-acquired image saved on the device */
	private void startCropImage() {
		// Starts the image cropper with guidelines shown; its result returns through
		// onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		CropImage.ActivityBuilder cropRequest = CropImage.activity();
		cropRequest.setGuidelines(CropImageView.Guidelines.ON);
		cropRequest.start(this);
	}

	/**
	 * On Android M and later, storage access has to be granted at runtime, and the crop only
	 * starts from the permission callback. Older versions grant it at install, so the crop starts
	 * at once.
	 */
	private void requestStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The same request code is matched in onRequestPermissionsResult to continue into the
			// crop.
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0x0312);
		} else {
			startCropImage();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == 0x0312) {
			// An empty result array, as when the request is interrupted, or a denial simply does
			// nothing, and no crop starts.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCropImage();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImageView.CropResult cropResult = CropImage.getActivityResult(result);

			if (resultCode == RESULT_OK) {
				// The cropped file is scaled to the screen square. Both originalBitmap and
				// editedBitmap then refer to that one bitmap, so later effects start from the
				// crop. A crop that cannot be decoded keeps the current photo.
				Bitmap cropped = decodeScaledBitmap(cropResult.getUri().getPath());
				if (cropped != null) {
					MyApplication.originalBitmap = cropped;
					MyApplication.editedBitmap = MyApplication.originalBitmap;
					mainImage.setImageBitmap(MyApplication.originalBitmap);
				}
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				cropResult.getError();
			}
		}
	}

	/**
	 * Takes both kinds of sticker out of edit mode before marking the new text sticker, so that
	 * only the new one shows as being edited.
	 */
	private void setSelectedTextSticker(TextStickerView textStickerView) {
		if (selectedBitmapSticker != null) {
			selectedBitmapSticker.setInEdit(false);
		}
		if (selectedTextSticker != null) {
			selectedTextSticker.setInEdit(false);
		}
		selectedTextSticker = textStickerView;
		textStickerView.setInEdit(true);
	}

	/**
	 * Clears the previous bitmap selection, then records and marks the new bitmap sticker as being
	 * edited.
	 */
	private void setSelectedBitmapSticker(BitmapStickerView bitmapStickerView) {
		if (selectedBitmapSticker != null) {
			selectedBitmapSticker.setInEdit(false);
		}
		selectedBitmapSticker = bitmapStickerView;
		bitmapStickerView.setInEdit(true);
	}

	/*
	 * initViews is for the components of the main view
	 */
	private void initViews() {
		// The content view has to be set before every findViewById below, and before onCreate
		// looks up the effect views.
		setContentView(R.layout.avatar_photo_activity_editor);
		AdHelper.showInterstitial(MrjPhotoEditorActivity.this,
				MrjPhotoEditorActivity.this.getString(R.string.instersatial2));

		display = getWindowManager().getDefaultDisplay();
		// The display width becomes the side of the square work area and the target size for
		// decoded crops.
		screenWidth = display.getWidth();

		// Publishes this activity through the static field; onDestroy clears it only when this
		// same instance finishes.
		instance = this;
		fontTypeface = Typeface.createFromAsset(getAssets(), MyApplication.fontAssetPath);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		MrjPhotoEditorActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		photoContainer = (RelativeLayout) findViewById(R.id.editor_img_last);
		mainImage = (ImageView) findViewById(R.id.editor_img_main);
		frameImage = (ImageView) findViewById(R.id.editor_img_frame);
		backButton = (ImageView) findViewById(R.id.back);
		mainImage.setOnTouchListener(new ImageTouchListener());

		// The container, the photo and the frame all share the same screenWidth square, so the
		// frame lines up over the photo and the stickers, which fill the container, cover the same
		// area.
		ViewGroup.LayoutParams relParams = photoContainer.getLayoutParams();
		relParams.width = screenWidth;
		relParams.height = screenWidth;
		ViewGroup.LayoutParams relParams1 = mainImage.getLayoutParams();
		relParams1.width = screenWidth;
		relParams1.height = screenWidth;

		ViewGroup.LayoutParams relParams2 = frameImage.getLayoutParams();
		relParams2.width = screenWidth;
		relParams2.height = screenWidth;

		addImageButton = (ImageView) findViewById(R.id.editor_img_add_2);

		framesPanel = (RelativeLayout) findViewById(R.id.editor_rel_frames_layout);
		framesButton = (ImageView) findViewById(R.id.editor_rel_frames);
		textPanel = (RelativeLayout) findViewById(R.id.editor_rel_text_layout);
		textButton = (ImageView) findViewById(R.id.editor_rel_text);
		saveButton = (ImageView) findViewById(R.id.editor_rel_save);
		String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ getResources().getString(R.string.app_name);
		File folder = new File(currentPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// loadFrameImage needs frameImage to have been found above; it restores any frame chosen
		// earlier from MyApplication.selectedFrameUrl.
		createCropFolder();
		loadFrameImage();
		// Editing starts from the original bitmap: the edited and current references are all set
		// to that same bitmap object.
		MyApplication.editedBitmap = MyApplication.originalBitmap;
		mainImage.setImageBitmap(MyApplication.editedBitmap);
		MyApplication.currentBitmap = MyApplication.editedBitmap;

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Each toolbar action first takes every sticker out of edit mode, then opens its tool.
		framesPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedBitmapSticker != null) {
					selectedBitmapSticker.setInEdit(false);
				}
				if (selectedTextSticker != null) {
					selectedTextSticker.setInEdit(false);
				}
				showFramesDialog();
			}
		});

		framesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedBitmapSticker != null) {
					selectedBitmapSticker.setInEdit(false);
				}
				if (selectedTextSticker != null) {
					selectedTextSticker.setInEdit(false);
				}
				showFramesDialog();

			}
		});

		textPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedBitmapSticker != null) {
					selectedBitmapSticker.setInEdit(false);
				}
				if (selectedTextSticker != null) {
					selectedTextSticker.setInEdit(false);
				}
				showTextPanel();
			}
		});

		textButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (selectedBitmapSticker != null) {
					selectedBitmapSticker.setInEdit(false);
				}
				if (selectedTextSticker != null) {
					selectedTextSticker.setInEdit(false);
				}
				showTextPanel();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdHelper.showInterstitial(MrjPhotoEditorActivity.this,
						MrjPhotoEditorActivity.this.getString(R.string.instersatial2));

				// The stickers leave edit mode before the save dialog, so the capture made on
				// "yes" sees them in that state.
				if (selectedBitmapSticker != null) {
					selectedBitmapSticker.setInEdit(false);
				}
				if (selectedTextSticker != null) {
					selectedTextSticker.setInEdit(false);
				}
				showClearDialog();
			}
		});

		// Adding a photo goes through the permission check and then the cropper; the cropped
		// result replaces the main image in onActivityResult.
		addImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestStoragePermission();
			}
		});

	}

	/**
	 * Wires the text tools: the add button, the size, font, shadow and colour panels, and the
	 * dialog that edits a sticker's text. The size, font and shadow panels are shown one at a time
	 * by the toggle methods.
	 */
	private void initTextViews() {
		fontTypeface = Typeface.createFromAsset(getAssets(), MyApplication.fontAssetPath);
		LinearLayout editTextLayout = (LinearLayout) findViewById(R.id.edittext_edit);
		addTextButton = (ImageView) findViewById(R.id.add_text);
		textSizeButton = (ImageView) findViewById(R.id.edit_textsize);
		textStyleButton = (ImageView) findViewById(R.id.edit_textstyle);
		textShadowButton = (ImageView) findViewById(R.id.edit_textshadow);
		textColorButton = (ImageView) findViewById(R.id.edit_textcolor);

		textEditPanel = (RelativeLayout) findViewById(R.id.text_rel);
		textOkButton = (ImageView) findViewById(R.id.edit_textok);
		textOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textEditPanel.setVisibility(View.GONE);
			}
		});
		addTextPanel = (RelativeLayout) findViewById(R.id.edittext_rel_add);
		sizePanel = (RelativeLayout) findViewById(R.id.edittext_rel_size);
		stylePanel = (RelativeLayout) findViewById(R.id.edittext_rel_style);
		shadowPanel = (RelativeLayout) findViewById(R.id.edittext_rel_shadow);
		colorPanel = (RelativeLayout) findViewById(R.id.edittext_rel_color);
		
		innerSizePanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_size);
		innerStylePanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_style);
		textShadowPanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_shadow);
		

		// Shared dialog for editing sticker text; onEdit in addTextSticker binds it to a sticker,
		// and this listener writes the entered text back to that sticker.
		textEditDialog = new TextEditDialog(MrjPhotoEditorActivity.this);
		textEditDialog.setOnTextSetListener(new TextEditDialog.OnTextSetListener() {
			@Override
			public void onTextSet(View textView, String text) {
				((TextStickerView) textView).setText(text);
			}
		});

		fontCloseLayout = (RelativeLayout) findViewById(R.id.font_style_rel_close);
		fontCloseIcon = (ImageView) findViewById(R.id.font_style_rel_closeeee);
		fontList = (ListView) findViewById(R.id.font_style_list);
		loadFonts();

		// The font list must already hold its adapter from loadFonts. A tap applies a font only
		// when a text sticker is selected.
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (selectedTextSticker != null) {
					// The asset path is built from the row's name. For example, row 2 holds
					// "font3.ttf" and gives "fonts/font3.ttf".
					final String assetPath = "fonts/" + fontItems.get(position).name.trim();
					selectedTextSticker.setTextTypeface(assetPath);
				} else {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please add text first...");
				}
			}
		});

		fontCloseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				innerStylePanel.setVisibility(View.GONE);
			}
		});
		fontCloseIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				innerStylePanel.setVisibility(View.GONE);
			}
		});

		sizeCloseLayout = (RelativeLayout) findViewById(R.id.font_size_rel_close);
		sizeCloseIcon = (ImageView) findViewById(R.id.font_size_rel_closeeee);
		sizeSeek = (SeekBar) findViewById(R.id.font_size_seek_size);
		// The slider starts at 60; the selected sticker's size is not read back into it.
		sizeSeek.setProgress(60);
		sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress values below 20 are ignored, which sets 20 as the smallest font size
				// the slider can apply.
				if (progress >= 20) {

					if (selectedTextSticker != null) {
						selectedTextSticker.setFontSize(progress);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The hint appears when the drag ends with no text sticker selected, not on every
				// progress step.
				if (selectedTextSticker == null) {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please add text first...");
				}
			}
		});

		sizeCloseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				innerSizePanel.setVisibility(View.GONE);
			}
		});
		sizeCloseIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				innerSizePanel.setVisibility(View.GONE);
			}
		});

		shadowClosePanel = (RelativeLayout) findViewById(R.id.font_shadow_rel_close);
		shadowCloseIcon = (ImageView) findViewById(R.id.font_shadow_rel_closeeee);
		shadowRadiusSeek = (SeekBar) findViewById(R.id.font_shadow_seekRadius);
		shadowXSeek = (SeekBar) findViewById(R.id.font_shadow_seekX);
		shadowYSeek = (SeekBar) findViewById(R.id.font_shadow_seekY);
		// All three shadow sliders start at 1. Their listeners pass any progress, including 0,
		// straight to the selected sticker.
		shadowRadiusSeek.setProgress(1);
		shadowXSeek.setProgress(1);
		shadowYSeek.setProgress(1);

		shadowRadiusSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (selectedTextSticker != null) {
					selectedTextSticker.setShadowRadius(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (selectedTextSticker == null) {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please add text first...");
				}
			}
		});

		shadowXSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (selectedTextSticker != null) {
					selectedTextSticker.setShadowX(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (selectedTextSticker == null) {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please add text first...");
				}
			}
		});

		shadowYSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (selectedTextSticker != null) {
					selectedTextSticker.setShadowY(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (selectedTextSticker == null) {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please add text first...");
				}
			}
		});

		shadowClosePanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textShadowPanel.setVisibility(View.GONE);
			}
		});

		shadowCloseIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textShadowPanel.setVisibility(View.GONE);
			}
		});

		// Both the panel and its icon lead to the same handler, so either one adds a sticker.
		addTextPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addTextSticker();
			}
		});

		addTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addTextSticker();
			}
		});

		sizePanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSizePanel();
			}
		});

		textSizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSizePanel();
			}
		});

		stylePanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleStylePanel();
			}
		});
		textStyleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleStylePanel();
			}
		});

		shadowPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleShadowPanel();
			}
		});

		textShadowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleShadowPanel();
			}
		});

		// The colour picker only opens with a text sticker selected, because its OK handler writes
		// to selectedTextSticker.
		colorPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedTextSticker != null) {
					showColorPicker();
				} else {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please First click Edit Button ");
				}
			}
		});

		textColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedTextSticker != null) {
					showColorPicker();
				} else {
					CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please First click Edit Button ");
				}
			}
		});

	}

	/**
	 * Asks the media scanner to index the saved file so that it appears in gallery apps; the
	 * completion callback does nothing.
	 */
	private void scanMediaFile(File file) {
		MediaScannerConnection.scanFile(getApplicationContext(), new String[] { file.toString() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String uri, Uri uri1) {

					}
				});
	}

	private void loadFrameImage() {
		// An empty URL means no frame is chosen, and frameImage is left as it is. Glide's DATA
		// strategy caches the downloaded source data on disk.
		if (!MyApplication.selectedFrameUrl.equals("")) {
			Glide.with(this).load(MyApplication.selectedFrameUrl)
					.diskCacheStrategy(DiskCacheStrategy.DATA).into(frameImage);
		}
	}

	/* openFinalEdit() opens the final edit screen */
	private void openFinalEdit() {

		// Opens the final edit screen on top of this one without finishing the editor.
		Intent goin = new Intent(MrjPhotoEditorActivity.this, MrjPhotoFinalEditActivity.class);
		startActivity(goin);

	}

	/**
	 * Wraps a bitmap in a sticker view that fills the whole container, adds it above the photo and
	 * frame, and selects it for editing.
	 */
	private void addBitmapSticker(Bitmap bitmap) {
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final BitmapStickerView bitmapStickerView = new BitmapStickerView(this);
		bitmapStickerView.setBitmap(bitmap);
		// The callbacks keep stickerViews and the container in step with user actions on this
		// sticker.
		bitmapStickerView.setOperationListener(new BitmapStickerView.OnBitmapActionListener() {
			@Override
			public void onDelete() {
				stickerViews.remove(bitmapStickerView);
				photoContainer.removeView(bitmapStickerView);
			}

			@Override
			public void onSelect(BitmapStickerView view) {
				if (selectedTextSticker != null) {
					selectedTextSticker.setInEdit(false);
				}
				selectedBitmapSticker.setInEdit(false);

				selectedBitmapSticker = view;
				selectedBitmapSticker.setInEdit(true);
			}

			// Moves the sticker to the end of stickerViews. For example, [A, B, C] with B becomes
			// [A, C, B].
			@Override
			public void onBringToFront(BitmapStickerView sticker) {
				final int position = stickerViews.indexOf(sticker);

				// A sticker that is already last needs no change.
				if (position == stickerViews.size() - 1) {
					return;
				}
				final BitmapStickerView oTS = (BitmapStickerView) stickerViews.remove(position);
				stickerViews.add(stickerViews.size(), oTS);
			}
		});
		// Views added later are drawn over earlier ones, so a new sticker appears on top of the
		// photo, the frame and any older stickers.
		photoContainer.addView(bitmapStickerView, layoutParams);
		stickerViews.add(bitmapStickerView);
		setSelectedBitmapSticker(bitmapStickerView);
	}

	private void showColorPicker() {
		// Builds a circular colour wheel dialog that opens on the last chosen colour.
		final ColorPickerDialogBuilder colorPickerDialogBuilder = ColorPickerDialogBuilder.with(this);

		colorPickerDialogBuilder.setTitle("Select Color");
		colorPickerDialogBuilder.initialColor(textColor);
		colorPickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
		colorPickerDialogBuilder.density(12);
		colorPickerDialogBuilder.setPositiveButton("Ok", new ColorPickerClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
				// The choice applies to the selected sticker and is remembered in textColor, so it
				// seeds the next time the picker opens.
				selectedTextSticker.setTextColor(selectedColor);
				textColor = selectedColor;
			}
		});

		colorPickerDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});

		colorPickerDialogBuilder.build().show();

	}

	/* saveImage() is for the save Image */
	protected void saveImage() {
		try {
			// Reads the bitmap that captureDrawingCache stored, so that capture has to run first.
			final Bitmap bitmap = MyApplication.captureBitmap;
			final String timeStamp = CommonUtils.getTimeStamp();
			// The file name is the trimmed prefix, an underscore, a timestamp, then the trimmed
			// suffix.
			savedFileName = MyApplication.fileNamePrefix.trim() + "_" + timeStamp + MyApplication.fileNameSuffix.trim();
			savedDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
					+ getResources().getString(R.string.app_name);

			File sddir = new File(savedDirPath);
			if (!sddir.exists()) {
				sddir.mkdirs();
			}

			File dest = new File(sddir, savedFileName);
			savedFilePath = dest.toString();
			// The path is kept in MyApplication.lastSavedPath for other screens to read after the
			// save.
			MyApplication.lastSavedPath = savedFilePath.trim();
			FileOutputStream outStream = new FileOutputStream(dest);
			try {
				// Writes the capture as a JPEG at quality 80; the finally block closes the stream
				// even if compress throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				outStream.flush();
			} finally {
				outStream.close();
			}
			CommonUtils.showToast(MrjPhotoEditorActivity.this, "Image Saved successfully to SD Card...");
			scanMediaFile(dest);
			// The final screen opens only after a successful write and the scan request.
			openFinalEdit();
		} catch (Exception e) {
			CommonUtils.showToast(MrjPhotoEditorActivity.this, "Please give read permission from settings...");
			e.printStackTrace();
		}
	}

	protected void addTextSticker() {
		try {
			// A new text sticker starts white, using the drawable below as its image resource.
			final TextStickerView textStickerView = new TextStickerView(this, Color.WHITE, 0L);

			textStickerView.setImageResource(R.drawable.efaerf);
			textStickerView.setOperationListener(new TextStickerView.OnStickerActionListener() {

				@Override
				public void onDelete() {
					stickerViews.remove(textStickerView);
					photoContainer.removeView(textStickerView);
				}

				@Override
				public void onSelect(TextStickerView view) {
					if (selectedBitmapSticker != null) {
						selectedBitmapSticker.setInEdit(false);
					}
					selectedTextSticker.setInEdit(false);
					selectedTextSticker = view;
					selectedTextSticker.setInEdit(true);
				}

				// Binds the shared edit dialog to this sticker before showing it, so the onTextSet
				// callback writes to the right view.
				@Override
				public void onEdit(TextStickerView view) {
					textEditDialog.setTextSticker(view);
					textEditDialog.show();
				}

				@Override
				public void onBringToFront(TextStickerView textStickerView) {

					final int position = stickerViews.indexOf(textStickerView);

					if (position == stickerViews.size() - 1) {
						return;
					}
					final TextStickerView oTS = (TextStickerView) stickerViews.remove(position);
					stickerViews.add(stickerViews.size(), oTS);
				}
			});

			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Like a bitmap sticker, it fills the container, joins stickerViews and becomes the
			// selected text sticker.
			photoContainer.addView(textStickerView, lps);
			stickerViews.add(textStickerView);
			setSelectedTextSticker(textStickerView);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showTextPanel() {
		textEditPanel.setVisibility(View.VISIBLE);
	}

	/* showClearDialog() shows the save confirmation dialog */
	public void showClearDialog() {
		// Builds a new confirmation dialog on each call; yes saves and no only closes it.
		clearDialog = new Dialog(MrjPhotoEditorActivity.this, R.style.TransparentBackground);
		clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clearDialog.setContentView(R.layout.avatar_photo_activity_text_co_clear);

		clearYesButton = (Button) clearDialog.findViewById(R.id.dialog_clear_btn_yes);
		clearNoButton = (Button) clearDialog.findViewById(R.id.dialog_clear_btn_no);
		clearHeaderText = (TextView) clearDialog.findViewById(R.id.dialog_clear_txt_header);
		clearMessageText = (TextView) clearDialog.findViewById(R.id.dialog_clear_txt_message);

		clearYesButton.setTypeface(fontTypeface);
		clearNoButton.setTypeface(fontTypeface);
		clearHeaderText.setTypeface(fontTypeface);
		clearMessageText.setTypeface(fontTypeface);

		dialogTitle = "Save";
		dialogMessage = "Would you like to save your work?";

		clearHeaderText.setText(dialogTitle);
		clearMessageText.setText(dialogMessage);

		clearYesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The capture must come before saveImage, which writes
				// MyApplication.captureBitmap.
				captureDrawingCache();
				saveImage();

				clearDialog.dismiss();
			}
		});

		clearNoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDialog.dismiss();
			}
		});

		clearDialog.show();

	}

	/*
	 * loadFonts() is for the font list
	 */
	protected void loadFonts() {
		// Clearing first keeps repeated calls from duplicating rows.
		fontItems.clear();
		for (int i = 1; i <= 21; i++) {
			fontItem = new FontItem();
			String p = "fonts/font" + i + ".ttf";
			// Assets font1.ttf to font21.ttf are loaded into 21 rows; the first is labelled
			// "Default" and the rest show their file names.
			if (i == 1) {

				fontItem.typeface = Typeface.createFromAsset(getAssets(), p);
				fontItem.name = "Default";
			} else {
				String f = ("font" + i + ".ttf");
				fontItem.typeface = Typeface.createFromAsset(getAssets(), p);

				fontItem.name = f;
			}
			fontItems.add(fontItem);
		}
		FontAdapter fontAdapter = new FontAdapter(MrjPhotoEditorActivity.this,
				R.layout.avatar_photo_row_item, fontItems);
		fontList.setAdapter(fontAdapter);
		fontList.setItemsCanFocus(false);
	}

	/**
	 * Shows the frame picker dialog
	 */
	@SuppressLint("SetTextI18n")
	public void showFramesDialog() {
		framesDialog = new Dialog(MrjPhotoEditorActivity.this, R.style.TransparentBackground);
		framesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		framesDialog.setContentView(R.layout.avatar_photo_frame);

		framesGrid = (GridView) framesDialog.findViewById(R.id.dialog_frames_grid);
		framesCancelButton = (Button) framesDialog.findViewById(R.id.dialog_frames_btn_cancel);
		framesHeaderText = (TextView) framesDialog.findViewById(R.id.dialog_frames_txt_header);
		framesCancelButton.setTypeface(fontTypeface);
		framesHeaderText.setTypeface(fontTypeface);
		framesHeaderText.setText("Frames");

		// The grid gets an adapter only when frames exist; with none, it stays empty but the
		// dialog still opens.
		if (MyApplication.frameItems.size() > 0) {
			frameAdapter = new FrameAdapter(MrjPhotoEditorActivity.this, MyApplication.frameItems);
			framesGrid.setAdapter(frameAdapter);
			frameAdapter.notifyDataSetChanged();
		}

		framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The index and URL are stored in MyApplication, so loadFrameImage can restore
				// this frame the next time the editor starts.
				MyApplication.selectedFrameIndex = position;
				MyApplication.selectedFrameUrl = MyApplication.frameItems.get(position).imagePath;
				if (!MyApplication.selectedFrameUrl.equals("")) {
					Glide.with(MrjPhotoEditorActivity.this)
							.load(MyApplication.selectedFrameUrl)
							.diskCacheStrategy(DiskCacheStrategy.DATA).into(frameImage);
				}
				loadFrameImage();
				framesDialog.dismiss();
			}
		});

		framesCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				framesDialog.dismiss();
			}
		});

		framesDialog.show();
	}

	/**
	 * Show sticker
	 */
	public void showStickerDialog() {
		stickerDialog = new Dialog(MrjPhotoEditorActivity.this, R.style.TransparentBackground);
		stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		stickerDialog.setContentView(R.layout.sticker);

		stickerGrid = (GridView) stickerDialog.findViewById(R.id.dialog_frames_grid);
		stickerCancelButton = (Button) stickerDialog.findViewById(R.id.dialog_frames_btn_cancel);
		stickerHeaderText = (TextView) stickerDialog.findViewById(R.id.dialog_frames_txt_header);
		stickerCancelButton.setTypeface(fontTypeface);
		stickerHeaderText.setTypeface(fontTypeface);
		stickerHeaderText.setText("Sticker");

		if (MyApplication.stickerUrls.size() > 0) {
			stickerAdapter = new StickerAdapter(MrjPhotoEditorActivity.this, MyApplication.stickerUrls);
			stickerGrid.setAdapter(stickerAdapter);
			stickerAdapter.notifyDataSetChanged();
		}
		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				final String stickerUrl = MyApplication.stickerUrls.get(position);
				// An empty URL adds no sticker, but the dialog still closes.
				if (!stickerUrl.equals("")) {
					Glide.with(MrjPhotoEditorActivity.this)
							.asBitmap()
							.load(stickerUrl)
							.diskCacheStrategy(DiskCacheStrategy.DATA)
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onLoadCleared(Drawable placeholder) {
								}

								@Override
								public void onResourceReady(Bitmap resource,
										Transition<? super Bitmap> transition) {
									// Glide delivers the loaded bitmap here, and it becomes a new
									// selected bitmap sticker.
									addBitmapSticker(resource);
								}
							});
				}
				// The dialog closes right away, without waiting for the sticker bitmap to load.
				stickerDialog.dismiss();
			}
		});

		stickerCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stickerDialog.dismiss();
			}
		});

		stickerDialog.show();
	}

	/* captureDrawingCache() renders the photo container into MyApplication.captureBitmap */
	protected void captureDrawingCache() {
		// Renders the container, which holds the photo, the frame and the stickers, into its
		// drawing cache and publishes that bitmap for saveImage.
		if (photoContainer != null) {
			photoContainer.buildDrawingCache(false);
			// Turning the cache off discards any earlier cache, and turning it on again before the
			// rebuild makes getDrawingCache return a fresh render of the current stickers.
			photoContainer.setDrawingCacheEnabled(false);
			photoContainer.setDrawingCacheEnabled(true);
			photoContainer.buildDrawingCache(true);
			MyApplication.captureBitmap = photoContainer.getDrawingCache();
		}
	}

	/*
	 * Toggles for the shadow, size and style panels
	 */
	protected void toggleShadowPanel() {
		// The size, font and shadow panels are mutually exclusive: each toggle hides the other
		// two, then flips its own visibility, raising itself above its siblings when shown.
		innerStylePanel.setVisibility(View.GONE);
		innerSizePanel.setVisibility(View.GONE);

		if (textShadowPanel.getVisibility() == View.VISIBLE) {
			textShadowPanel.setVisibility(View.GONE);
		} else {
			textShadowPanel.setVisibility(View.VISIBLE);
			textShadowPanel.bringToFront();
		}
	}

	protected void toggleSizePanel() {
		textShadowPanel.setVisibility(View.GONE);
		innerStylePanel.setVisibility(View.GONE);

		if (innerSizePanel.getVisibility() == View.VISIBLE) {
			innerSizePanel.setVisibility(View.GONE);
		} else {
			innerSizePanel.setVisibility(View.VISIBLE);
			innerSizePanel.bringToFront();
		}
	}



	protected void toggleStylePanel() {
		textShadowPanel.setVisibility(View.GONE);
		innerSizePanel.setVisibility(View.GONE);

		if (innerStylePanel.getVisibility() == View.VISIBLE) {
			innerStylePanel.setVisibility(View.GONE);
		} else {
			innerStylePanel.setVisibility(View.VISIBLE);
			innerStylePanel.bringToFront();
		}
	}

	/* onBackPressed() will send the activity to previous activity */
	@Override
	public void onBackPressed() {
		// The default back action runs first, then an interstitial ad is shown.
		super.onBackPressed();
		AdHelper.showInterstitial(MrjPhotoEditorActivity.this,
				MrjPhotoEditorActivity.this.getString(R.string.instersatial2));
	}

	/*
	 * Sets up the editor screen, the text tools and the effect list
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		// Called on the UI thread, this runs initTextViews at once, so the text tools are wired
		// before the effect views below are looked up.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initTextViews();
			}
		});
		effectButtonPanel = (RelativeLayout) findViewById(R.id.rel_effect);// for effect
		effectOkButton = (ImageView) findViewById(R.id.edit_effctok);
		effectPanel = (RelativeLayout) findViewById(R.id.effect_lay);
		stickerPanel = (RelativeLayout) findViewById(R.id.sticker_relativ);
		// The filters have to be built before ThumbnailTask iterates them; the GPUImage instance
		// then applies them on tap.
		initFilters();
		gpuImage = new GPUImage(this);
		effectListLayout = (LinearLayout) findViewById(R.id.llhsList);
		filterScrollView = (HorizontalScrollView) findViewById(R.id.hsFilterList);
		filterScrollView.bringToFront();

		effectButtonPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				effectPanel.setVisibility(View.VISIBLE);
				// Thumbnails are generated only while the list is empty, so they are built once
				// for each editor instance.
				if (effectListLayout.getChildCount() < 1) {
					new ThumbnailTask().execute();
				}
			}
		});

		effectOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				effectPanel.setVisibility(View.GONE);
			}
		});
		AdHelper.loadInterstitial(MrjPhotoEditorActivity.this, getString(R.string.instersatial));
		stickerPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showStickerDialog();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Kept while the screen is only destroyed by the system, for the result screen to finish.
		if (isFinishing() && instance == this) {
			// Only the finishing instance clears the statics, so a newer editor that already
			// replaced instance keeps its own reference.
			instance = null;
			addImageButton = null;
		}
		super.onDestroy();
	}

	/*
	 * for Thumbs
	 * 
	 */
	private class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work: it creates a fresh layout list and
			// puts the Original thumbnail at index 0, where effectClickListener expects it.
			effectThumbLayouts = new ArrayList<>();
			addOriginalThumb();
		}
		@Override
		protected Bitmap doInBackground(Void... arg0) {
			// Makes a full-size thumbnail copy of the original, then runs every filter on it. Each
			// filtered result goes to filterCallback.
			Bitmap thumbImage = ThumbnailUtils.extractThumbnail(MyApplication.originalBitmap,
					MyApplication.originalBitmap.getWidth(), MyApplication.originalBitmap.getHeight());
			GPUImage.getBitmapForMultipleFilters(thumbImage, filters, filterCallback);

			return null;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			
			// Resets the thumbnail counter after the background work; the task delivers no bitmap
			// of its own.
			effectThumbCount = 0;
		}

	}

	@SuppressLint("SetTextI18n")
	public void addOriginalThumb() {
		LinearLayout linearThumbLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearThumbLayout.setLayoutParams(linearParams);
		linearThumbLayout.setGravity(Gravity.CENTER);
		int padding = (int) (getResources().getDimension(R.dimen.effect_thumb_padding));
		int paddingl = (int) (getResources().getDimension(R.dimen.effect_thumb_paddingleft));
		linearThumbLayout.setPadding(paddingl, padding, paddingl, padding);
		LayoutInflater layoutInflator = getLayoutInflater();
		View thumbView = layoutInflator.inflate(R.layout.avatar_photo_lay_thumb, null);
		LinearLayout layoutThumbs = (LinearLayout) thumbView.findViewById(R.id.llThumb);
		ImageView photo = (ImageView) thumbView.findViewById(R.id.ivThumb);
		// The Original thumbnail is a 100x100 centre crop of the unfiltered photo.
		photo.setImageBitmap(ThumbnailUtils.extractThumbnail(MyApplication.originalBitmap, 100, 100));
		TextView label = (TextView) thumbView.findViewById(R.id.tvEffectName);
		label.setText("Original");
		// Tapping the image shows the original again without changing selectedFilterIndex.
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mainImage.setImageBitmap(MyApplication.originalBitmap);
			}
		});
		// Tag 0 marks the Original entry. Its layout shares effectClickListener, whose loop skips
		// index 0.
		layoutThumbs.setTag(0);
		layoutThumbs.setOnClickListener(effectClickListener);
		effectThumbLayouts.add(layoutThumbs);
		linearThumbLayout.addView(thumbView);
		effectThumbFrames.add((FrameLayout) photo.getParent());
		effectListLayout.addView(linearThumbLayout);

	}

	/* for filters */
	public void initFilters() {
		// The filters are added in the same order as filterNames, and thumbnail i in
		// effectThumbLayouts applies filters.get(i - 1).
		filters.add(new Filter1977(getApplicationContext()));
		filters.add(new FilterAmaro(getApplicationContext()));
		filters.add(new FilterBrannan(getApplicationContext()));
		filters.add(new FilterEarlybird(getApplicationContext()));
		filters.add(new FilterHefe(getApplicationContext()));
		filters.add(new FilterHudson(getApplicationContext()));
		filters.add(new FilterInkwell(getApplicationContext()));
		filters.add(new FilterLomo(getApplicationContext()));
		filters.add(new FilterLordKelvin(getApplicationContext()));
		filters.add(new FilterNashville(getApplicationContext()));
		filters.add(new FilterRise(getApplicationContext()));
		filters.add(new FilterSierra(getApplicationContext()));
		filters.add(new FilterSutro(getApplicationContext()));
		filters.add(new FilterToaster(getApplicationContext()));
		filters.add(new FilterValencia(getApplicationContext()));
		filters.add(new FilterWalden(getApplicationContext()));
		filters.add(new FilterXpRoll(getApplicationContext()));
		effectThumbCount = 0;
	}

	/**
	 * Counts filtered thumbnails added so far. It selects each label from filterNames and becomes
	 * the layout's tag after incrementing.
	 */
	int effectThumbCount;
	/**
	 * The clickable thumbnail layouts in display order: the Original at index 0, then one per
	 * filter.
	 */
	ArrayList<LinearLayout> effectThumbLayouts;
	LinearLayout effectListLayout;

	/**
	 * Receives each filtered thumbnail, possibly off the UI thread, and posts the view building to
	 * the UI thread.
	 */
	GPUImage.ResponseListener<Bitmap> filterCallback = new GPUImage.ResponseListener<Bitmap>() {
		@Override
		public void response(final Bitmap thumbImage) {
			// Thumbnails are added only while active is true; it is checked again inside the
			// posted runnable before the views change.
			if (active) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LinearLayout linearThumbLayout = new LinearLayout(getApplicationContext());
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
						linearThumbLayout.setLayoutParams(linearParams);
						linearThumbLayout.setGravity(Gravity.CENTER);
						int padding = (int) (getResources().getDimension(R.dimen.effect_thumb_padding));
						int padding2 = (int) (getResources().getDimension(R.dimen.effect_thumb_paddingleft));
						linearThumbLayout.setPadding(padding2, padding, padding2, padding);
						LayoutInflater layoutInflator = getLayoutInflater();
						View thumbView = layoutInflator.inflate(R.layout.avatar_photo_lay_thumb, null);
						LinearLayout layoutThumbs = (LinearLayout) thumbView.findViewById(R.id.llThumb);
						ImageView photo = (ImageView) thumbView.findViewById(R.id.ivThumb);
						photo.setImageBitmap(thumbImage);
						TextView label = (TextView) thumbView.findViewById(R.id.tvEffectName);
						// The label uses the count before the increment. The first result is
						// labelled filterNames[0] ("1977") and tagged 1, after the Original's tag
						// 0.
						label.setText(filterNames[effectThumbCount]);

						layoutThumbs.setTag(++effectThumbCount);
						layoutThumbs.setOnClickListener(effectClickListener);
						// The layout list, frame list and visible row all grow together, so their
						// indexes stay aligned for effectClickListener.
						if (active) {
							effectThumbLayouts.add(layoutThumbs);
							linearThumbLayout.addView(thumbView);
							effectThumbFrames.add((FrameLayout) photo.getParent());
							effectListLayout.addView(linearThumbLayout);
						}
					}
				});
			}
		}
	};
}
