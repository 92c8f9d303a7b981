package com.pelvarex;

import java.util.ArrayList;
import java.util.List;

public class PublishData {
  TaobaoItemKeys helper = new TaobaoItemKeys();
  List<LabelCount> items = new ArrayList<LabelCount>();

  /**
   * Package-private, so only classes in com.pelvarex can create it.
   */
  PublishData() {
  }
}
