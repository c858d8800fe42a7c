/*
 * Holds an error string and two separate settings, is_set_one and is_set_two, each stored as text
 * rather than as a boolean. The class only stores and returns these values.
 */
package cn.melvirio.mengpushengxian.home.modle;

import java.io.Serializable;

public class MessageState implements Serializable {

    private String error;
    /**
     * Because these are text, checking a flag is a string comparison, and null means the field was
     * never set.
     */
    private String is_set_one;
    private String is_set_two;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getIs_set_one() {
        return is_set_one;
    }

    public void setIs_set_one(String is_set_one) {
        this.is_set_one = is_set_one;
    }

    public String getIs_set_two() {
        return is_set_two;
    }

    public void setIs_set_two(String is_set_two) {
        this.is_set_two = is_set_two;
    }

    @Override
    public String toString() {
        return "MessageState{" +
                "error='" + error + '\'' +
                ", is_set_one='" + is_set_one + '\'' +
                ", is_set_two='" + is_set_two + '\'' +
                '}';
    }
}
