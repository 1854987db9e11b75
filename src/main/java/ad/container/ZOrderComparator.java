/*
 * Orders layout items by ascending zOrder, so layoutChildren adds higher items later and draws
 * them on top.
 */
package ad.container;

import layout.custom.CustomLayoutItem;

import java.util.Comparator;

public final class ZOrderComparator implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    CustomLayoutItem b1 = (CustomLayoutItem) o1;
    CustomLayoutItem b2 = (CustomLayoutItem) o2;
    return b1.zOrder - b2.zOrder;
  }
}
