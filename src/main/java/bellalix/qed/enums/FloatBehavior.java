/*
 * Lists the float results a config entry can choose; Config never reads CUSTOM's own 0.
 */
package bellalix.qed.enums;

public enum FloatBehavior {
    POS_INF(Float.POSITIVE_INFINITY),
    NEG_INF(Float.NEGATIVE_INFINITY),
    MAX_VALUE(Float.MAX_VALUE),
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one.
     */
    MIN_VALUE(Float.MIN_VALUE),
    CUSTOM(0);

    private final float value;

    FloatBehavior(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
