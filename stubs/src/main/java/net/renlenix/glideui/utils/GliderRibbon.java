// Stand-in for the maker's glideui library: the ribbon of the main window.
package net.renlenix.glideui.utils;

import net.renlenix.swing.ribbon.Ribbon;

public class GliderRibbon extends Ribbon
{
}
