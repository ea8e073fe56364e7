// Stand-in for the maker's swing library: a tabbed strip of commands.
package net.renlenix.swing.ribbon;

import javax.swing.JTabbedPane;

public class Ribbon extends JTabbedPane
{
}
