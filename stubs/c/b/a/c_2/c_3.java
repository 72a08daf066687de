// Stand-in for a colour-picker library: the wheel types.
package c.b.a.c_2;

public enum c_3 {
    CIRCLE
}
