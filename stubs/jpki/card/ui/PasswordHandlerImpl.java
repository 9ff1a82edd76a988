// Stand-in for the JPKI card reader UI kit's default password handler (jpki.card.ui, not served).
package jpki.card.ui;

public class PasswordHandlerImpl extends PasswordHandler {
}
