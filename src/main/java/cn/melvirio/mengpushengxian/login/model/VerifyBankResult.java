/*
 * Holds the answer of an ID-card check: a numeric error code, a reason text and a nested verdict.
 */
package cn.melvirio.mengpushengxian.login.model;

/**
 * ID-card check answer: error_code 0 means checked, then result.res 1 is a match and 2 is not.
 */
public class VerifyBankResult {

    /**
     * This is an int, so a missing key reads as 0, the same value as a completed check. The result
     * field should still be checked for null.
     */
    private int error_code;
    private String reason;
    private Result result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The check's verdict.
     */
    public static class Result {

        /**
         * This also defaults to 0 when the key is missing, and 0 is neither the match value 1 nor
         * the mismatch value 2.
         */
        private int res;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }
    }
}
