/*
 * Abstract base that joins AuthServiceStub with the AuthService interface and adds nothing.
 */
package unnamed;

public abstract class AbstractRemoteHandler extends AuthServiceStub implements AuthService
{
}
