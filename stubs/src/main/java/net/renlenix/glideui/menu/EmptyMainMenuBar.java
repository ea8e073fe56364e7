// Stand-in for the maker's glideui library: the menu bar that a program fills.
package net.renlenix.glideui.menu;

import javax.swing.JMenuBar;

public class EmptyMainMenuBar extends JMenuBar
{
}
