/*
 * Integer-valued BaseValue with two code constants; the constructor passes presence straight to
 * the superclass.
 */
package unnamed;

public class CodeValue extends BaseValue<Integer> {

    public static final int CODE_A = 1;
    public static final int CODE_B = 2;

    public CodeValue(int presence) {
        super(presence);
    }
}
