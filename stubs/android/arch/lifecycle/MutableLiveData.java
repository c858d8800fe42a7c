// Stand-in for the android.arch lifecycle class of this name, which Support 28 needs and Maven Central lacks.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
  @Override public void postValue(T v) { super.postValue(v); }
  @Override public void setValue(T v) { super.setValue(v); }
}
