/*
 * Wraps an error string and one SendRule, whose rule_last is text and rule_time an int. Both
 * classes only store and return values.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;

public class SendData implements Serializable {

    private String error;
    private SendRule data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public SendRule getData() {
        return data;
    }

    public void setData(SendRule data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SendData{" + "error='" + error + '\'' + ", data=" + data + '}';
    }

    public static class SendRule implements Serializable {
        private String rule_last;
        /**
         * The only primitive field among these models. It defaults to 0 when never set, so an
         * explicit 0 cannot be told apart from a missing value, and toString prints it without
         * quotes.
         */
        private int rule_time;

        public String getRule_last() {
            return rule_last;
        }

        public void setRule_last(String rule_last) {
            this.rule_last = rule_last;
        }

        public int getRule_time() {
            return rule_time;
        }

        public void setRule_time(int rule_time) {
            this.rule_time = rule_time;
        }

        @Override
        public String toString() {
            return "SendRule{" +
                    "rule_last='" + rule_last + '\'' +
                    ", rule_time=" + rule_time +
                    '}';
        }
    }
}
