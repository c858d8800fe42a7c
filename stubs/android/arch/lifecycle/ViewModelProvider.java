// Stand-in for the android.arch lifecycle class of this name, which Support 28 needs and Maven Central lacks.
package android.arch.lifecycle;

public class ViewModelProvider {
  public interface Factory { <T extends ViewModel> T create(Class<T> c); }
  private final ViewModelStore store; private final Factory factory;
  public ViewModelProvider(ViewModelStoreOwner o, Factory f) { this(o.getViewModelStore(), f); }
  public ViewModelProvider(ViewModelStore s, Factory f) { store = s; factory = f; }
  /**
   * Local classes are accepted here; the library rejects them.
   */
  public <T extends ViewModel> T get(Class<T> c) { return get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + c.getCanonicalName(), c); }
  @SuppressWarnings("unchecked") public <T extends ViewModel> T get(String key, Class<T> c) {
    ViewModel vm = store.get(key);
    if (!c.isInstance(vm)) { vm = factory.create(c); store.put(key, vm); }
    return (T) vm; }
}
