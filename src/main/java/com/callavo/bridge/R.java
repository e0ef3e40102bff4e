package com.callavo.bridge;

public final class R {
  private R() {}
}
