package cn.melvirio.mengpushengxian.utils;

public class HtmlFormat {
    /**
     * Wraps server HTML in a page sized to the screen, with pictures scaled down to its width.
     */
    public static String getNewContent(String html) {
        // The viewport stops desktop-width rendering, and the style keeps wide pictures inside the
        // screen.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
    }
}
