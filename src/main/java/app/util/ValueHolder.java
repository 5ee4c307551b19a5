package app.util;

final class ValueHolder {
  int value;

  private ValueHolder() {
    this.value = 0;
  }

  // The argument is not used.
  ValueHolder(int value) {
    // Delegating here makes value start at 0 from either constructor.
    this();
  }
}
