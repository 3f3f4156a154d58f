package app.push.profile;

/**
 * Result with a code.
 */
public class CodeResult {

    /**
     * The result code is stored unchanged from the value given.
     */
    int code;

    /**
     * constructor.
     *
     * @param code result code.
     */
    public CodeResult(int code) {
        this.code = code;
    }

    /**
     * Get result code.
     *
     * @return result code.
     */
    public int getCode() {
        return code;
    }
}
