package app.cynenex;

/** A base class for stubs of the app update service. */
public abstract class AbstractServiceStub extends BaseServiceStub implements AppUpdateService {

  public static final int INIT_MARKER;

  static {
    INIT_MARKER = 0;
  }

  /**
   * Protected, so only subclasses supplying the service methods are created.
   */
  protected AbstractServiceStub() {
    super(null);
  }
}
