package cn.bertsir.zbar;

/** Stand-in for the zbar scanner's result holder (see QrManager). */
public class Qr {
    public static class ScanResult {
        private final String content;

        ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
