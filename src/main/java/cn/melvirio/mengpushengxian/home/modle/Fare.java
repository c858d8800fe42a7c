/*
 * Wraps an error string and a single fare record whose only field, limit_fare, is kept as text.
 * Both classes are Serializable holders with no checks, so unset values stay null.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;

public class Fare implements Serializable {

    private String error;
    private FareInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public FareInfo getData() {
        return data;
    }

    public void setData(FareInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Fare{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    public static class FareInfo implements Serializable {
        /**
         * Kept as a String, so using it as an amount means parsing it first; a null or non-numeric
         * value would then fail in the caller, not here.
         */
        private String limit_fare;

        public String getLimit_fare() {
            return limit_fare;
        }

        public void setLimit_fare(String limit_fare) {
            this.limit_fare = limit_fare;
        }

        @Override
        public String toString() {
            return "FareInfo{" +
                    "limit_fare='" + limit_fare + '\'' +
                    '}';
        }
    }
}
