// Stand-in for the maker's glide library: what a tree can show.
package net.renlenix.glide;

public interface Element
{
   String getSimpleName();
}
