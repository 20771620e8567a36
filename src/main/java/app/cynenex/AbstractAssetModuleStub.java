package app.cynenex;

/** A base class for stubs of asset module service. */
public abstract class AbstractAssetModuleStub extends BaseServiceStub implements AssetModuleService {

  public static final int INIT_MARKER;

  static {
    INIT_MARKER = 0;
  }

  /**
   * Protected, so instances come only from subclasses implementing the asset calls.
   */
  protected AbstractAssetModuleStub() {
    super(null);
  }
}
