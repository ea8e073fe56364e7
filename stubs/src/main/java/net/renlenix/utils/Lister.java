// Stand-in for the maker's utils library: filters and sorts lists into new lists.
package net.renlenix.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class Lister
{
   private Lister()
   {
   }

   public static <T> List<T> getElementsByFilter(List<T> list, Predicate<T> filter)
   {
      List<T> ret = new ArrayList<>();
      for (T element : list)
      {
         if (filter.test(element))
         {
            ret.add(element);
         }
      }
      return ret;
   }

   public static <T> List<T> getElementsByComparison(List<T> list, Comparator<T> comparator)
   {
      List<T> ret = new ArrayList<>(list);
      ret.sort(comparator);
      return ret;
   }
}
