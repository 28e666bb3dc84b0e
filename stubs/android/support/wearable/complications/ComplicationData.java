/*
 * Stand-in for the Wear support library's ComplicationData: the data a provider sends for one
 * complication slot. Type values are the library's published ones.
 */
package android.support.wearable.complications;

public class ComplicationData {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_NO_DATA = 10;

    private final int type;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Data without a time window is active at any time. */
    public boolean isActive(long dateTimeMillis) {
        return true;
    }

    @Override
    public String toString() {
        return "ComplicationData{type=" + type + "}";
    }

    public static final class Builder {
        private final int type;

        public Builder(int type) {
            this.type = type;
        }

        public ComplicationData build() {
            return new ComplicationData(type);
        }
    }
}
