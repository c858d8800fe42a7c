// Stand-in for the android.arch lifecycle class of this name, which Support 28 needs and Maven Central lacks.
package android.arch.lifecycle;

public class ViewModelStore {
  private final java.util.HashMap<String, ViewModel> map = new java.util.HashMap<>();
  final void put(String key, ViewModel vm) { ViewModel old = map.put(key, vm); if (old != null) old.onCleared(); }
  final ViewModel get(String key) { return map.get(key); }
  public final void clear() { for (ViewModel vm : map.values()) vm.onCleared(); map.clear(); }
}
