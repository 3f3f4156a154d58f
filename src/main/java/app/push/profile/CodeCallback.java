package app.push.profile;

/**
 * Result callback.
 */
public interface CodeCallback extends ResultCallback<CodeResult> {

}
