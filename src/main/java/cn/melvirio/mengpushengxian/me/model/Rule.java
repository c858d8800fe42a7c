/*
 * A Serializable response pairing an error string with one RuleInfo that holds an agreement id,
 * content and add time, all as strings. It has the same shape as UserAgreement with
 * AgreementContent, but the types are distinct, so neither can be passed where the other is
 * expected. toString nests RuleInfo.toString inside Rule's output.
 */
package cn.melvirio.mengpushengxian.me.model;

import java.io.Serializable;

/**
 * 规则
 */
public class Rule implements Serializable {

    private String error;
    /**
     * Stays null until setData is called, and toString then prints "data=null".
     */
    private RuleInfo data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public RuleInfo getData() {
        return data;
    }

    public void setData(RuleInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Rule{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * It is static and Serializable, so serializing a Rule with non-null data does not throw
     * NotSerializableException.
     */
    public static class RuleInfo implements Serializable {

        private String agreement_id;
        /**
         * The content is stored exactly as given, with no trimming or escaping; rendering it is
         * left to callers.
         */
        private String agreement_content;
        private String agreement_addtime;

        public String getAgreement_id() {
            return agreement_id;
        }

        public void setAgreement_id(String agreement_id) {
            this.agreement_id = agreement_id;
        }

        public String getAgreement_content() {
            return agreement_content;
        }

        public void setAgreement_content(String agreement_content) {
            this.agreement_content = agreement_content;
        }

        public String getAgreement_addtime() {
            return agreement_addtime;
        }

        public void setAgreement_addtime(String agreement_addtime) {
            this.agreement_addtime = agreement_addtime;
        }

        @Override
        public String toString() {
            return "RuleInfo{" +
                    "agreement_id='" + agreement_id + '\'' +
                    ", agreement_content='" + agreement_content + '\'' +
                    ", agreement_addtime='" + agreement_addtime + '\'' +
                    '}';
        }
    }
}
