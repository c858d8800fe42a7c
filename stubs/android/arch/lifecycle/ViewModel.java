// Stand-in for the android.arch lifecycle class of this name, which Support 28 needs and Maven Central lacks.
package android.arch.lifecycle;

public abstract class ViewModel { protected void onCleared() { } }
