// Stand-in for the maker's glide library: an element that has children and can create more.
package net.renlenix.glide;

import java.util.List;

public interface ParentElement extends Element
{
   List<Element> getChildren() throws GException;

   List<PossibleChild> getPossibleChildren();

   String getChildrenLinkName(Class<? extends Element> targetClass);
}
