// Stand-in for the android.arch lifecycle class of this name, which Support 28 needs and Maven Central lacks.
package android.arch.lifecycle;

import java.util.*;
public abstract class LiveData<T> {
  private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
  private int activeCount, version = -1;
  private T data;
  private class Wrapper implements GenericLifecycleObserver {
    final LifecycleOwner owner; final Observer<? super T> observer; boolean active; int seen = -1;
    Wrapper(LifecycleOwner o, Observer<? super T> obs) { owner = o; observer = obs; }
    boolean shouldBeActive() { return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED); }
    public void onStateChanged(LifecycleOwner src, Lifecycle.Event e) {
      if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) removeObserver(observer); else setActive(shouldBeActive()); }
    void setActive(boolean a) {
      if (a == active) return;
      active = a; int before = activeCount; activeCount += a ? 1 : -1;
      if (before == 0 && a) onActive();
      if (activeCount == 0 && !a) onInactive();
      if (a) considerNotify(this); }
  }
  private void considerNotify(Wrapper w) {
    if (!w.active || w.seen >= version) return;
    if (!w.shouldBeActive()) { w.setActive(false); return; }
    w.seen = version; w.observer.onChanged(data); }
  public void observe(LifecycleOwner owner, Observer<? super T> obs) {
    // Adding an observer a second time is ignored here even with another owner, where the library
    // throws.
    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(obs)) return;
    Wrapper w = new Wrapper(owner, obs); observers.put(obs, w); owner.getLifecycle().addObserver(w); }
  public void observeForever(Observer<? super T> obs) {
    if (observers.containsKey(obs)) return;
    Wrapper w = new Wrapper(null, obs); observers.put(obs, w); w.setActive(true); }
  public void removeObserver(Observer<? super T> obs) {
    Wrapper w = observers.remove(obs); if (w == null) return;
    if (w.owner != null) w.owner.getLifecycle().removeObserver(w);
    w.setActive(false); }
  public void removeObservers(LifecycleOwner owner) {
    for (Wrapper w : new ArrayList<>(observers.values())) if (w.owner == owner) removeObserver(w.observer); }
  /**
   * Every call posts its own setValue, so each value is set in turn. The library keeps one pending
   * value and drops any overwritten before it runs.
   */
  protected void postValue(T v) { new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> setValue(v)); }
  protected void setValue(T v) {
    version++; data = v;
    for (Wrapper w : new ArrayList<>(observers.values())) if (observers.containsValue(w)) considerNotify(w); }
  public T getValue() { return data; }
  protected void onActive() { }
  protected void onInactive() { }
  public boolean hasObservers() { return !observers.isEmpty(); }
  public boolean hasActiveObservers() { return activeCount > 0; }
}
