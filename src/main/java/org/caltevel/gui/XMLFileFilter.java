package org.caltevel.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The filter handed to every JFileChooser of the program: it shows folders, so
 * the user can move between them, and files whose name ends in .xml.
 */
public class XMLFileFilter extends FileFilter
{
    public boolean accept(File f)
    {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
    }

    public String getDescription()
    {
        return "XML files";
    }
}
