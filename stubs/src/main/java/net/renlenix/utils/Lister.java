// Stand-in for the maker's utils library: filters and sorts lists into new lists.
package net.renlenix.utils;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Lister
{
   private Lister()
   {
   }

   public static <T> List<T> getElementsByFilter(List<T> list, Predicate<T> filter)
   {
      return list.stream().filter(filter).collect(Collectors.toList());
   }

   public static <T> List<T> getElementsByComparison(List<T> list, Comparator<T> comparator)
   {
      return list.stream().sorted(comparator).collect(Collectors.toList());
   }
}
