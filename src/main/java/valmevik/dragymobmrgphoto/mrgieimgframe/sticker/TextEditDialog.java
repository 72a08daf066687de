/*
 * A dialog built in code from a vertical layout holding the text field and the OK button. Callers
 * set the sticker and the listener first; OK then hands that sticker and the field's text to the
 * listener and dismisses the dialog. Nothing here fills the field from the sticker's current text.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.sticker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a sticker's text: an EditText (android.R.id.edit) and an OK button
 * (android.R.id.button1) that passes the text to the listener and closes.
 */
public class TextEditDialog extends Dialog {
    private final EditText editText;
    private TextStickerView sticker;
    private OnTextSetListener listener;

    public interface OnTextSetListener {
        void onTextSet(View textView, String text);
    }

    public TextEditDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        editText.setId(android.R.id.edit);
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnTextSetListener must have been called before OK is pressed. The sticker
                // passed is whatever setTextSticker last set, or null.
                listener.onTextSet(sticker, editText.getText().toString());
                dismiss();
            }
        });
        layout.addView(editText);
        layout.addView(ok);
        setContentView(layout);
    }

    public void setOnTextSetListener(OnTextSetListener listener) {
        this.listener = listener;
    }

    public void setTextSticker(TextStickerView sticker) {
        this.sticker = sticker;
    }
}
