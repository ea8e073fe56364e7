// Stand-in for the maker's glide library: which end of a relation an entity stands at.
package net.renlenix.glide;

public enum Direction
{
   INCOMING, OUTGOING
}
