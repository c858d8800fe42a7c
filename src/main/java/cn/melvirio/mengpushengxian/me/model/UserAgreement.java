/*
 * A Serializable response holding an error string and one AgreementContent with an id, content
 * text and add time, all as strings with plain accessors. toString nests AgreementContent.toString
 * inside its own output.
 */
package cn.melvirio.mengpushengxian.me.model;

import java.io.Serializable;

/**
 * 用户协议
 */
public class UserAgreement  implements Serializable {

    private String error;
    /**
     * Stays null until setData is called, so callers must check it before reading the agreement
     * fields.
     */
    private AgreementContent data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public AgreementContent getData() {
        return data;
    }

    public void setData(AgreementContent data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserAgreement{" +
                "error='" + error + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * It is static and Serializable, so it can be deserialized on its own and does not break
     * serialization of the enclosing UserAgreement.
     */
    public static class AgreementContent  implements Serializable {

        private String agreement_id;
        /**
         * Holds the full text exactly as supplied; nothing here trims, escapes or limits its
         * length.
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
            // The whole content string is embedded in this output, so a long agreement produces an
            // equally long toString result.
            return "AgreementContent{" +
                    "agreement_id='" + agreement_id + '\'' +
                    ", agreement_content='" + agreement_content + '\'' +
                    ", agreement_addtime='" + agreement_addtime + '\'' +
                    '}';
        }
    }
}
