/*
 * Builds and runs the main Swing window of a coffee-roast notebook: a vertical split with a tree
 * of notes above and a read-only detail panel below, under File, Edit, View and Help menus. Every
 * menu item reports to actionPerformed, which dispatches on the event source to a do* method,
 * while tree selections reach valueChanged, which fills or clears the detail panel through
 * setFields. One NoteVector in holder is shared by the DataController, which adds, edits and
 * deletes notes, and the TreeBuilder, which shows them as tree nodes. IOController keeps the file
 * name, the modified flag and web mode. Creating or opening a file replaces holder, rebuilds the
 * tree, registers the listener on it again and puts it back in the scroll pane.
 */
package org.caltevel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.caltevel.control.DataController;
import org.caltevel.control.IOController;
import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;
import org.caltevel.gui.tree.RoastTreeNode;
import org.caltevel.gui.tree.TreeBuilder;

/**
 * The main window for the CalteVel application
 *
 */
public class Main extends JFrame implements ActionListener,TreeSelectionListener
{
    /**
     * Vertical split: its "left" component is drawn on top and holds the tree, and its "right"
     * component is drawn below and holds the details.
     */
    private JSplitPane jSplitPane;
    private JPanel topPanel;
    private JPanel bottomPanel;
    private JPanel topInnerPanel;
    private JPanel bottomInnerPanel;
    private JLabel dateLabel;
    private JLabel massLabel;
    private JLabel typeLabel;
    private JLabel firstLabel;
    private JLabel secondLabel;
    private JLabel totalLabel;
    private JLabel roastLabel;
    private JLabel tasteLabel;
    private JTextField dateField;
    private JTextField massField;
    private JTextField typeField;
    private JTextField firstField;
    private JTextField secondField;
    private JTextField totalField;
    private JTextField roastField;
    private JTextField tasteField;
    
    private JMenuBar menuBar;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    
    private JMenu fileMenu;
    private JMenuItem newFileMenuItem;
    private JMenuItem newNoteMenuItem;
    private JMenuItem openMenuItem;
    private JMenuItem saveMenuItem;
    private JMenuItem saveAsMenuItem;
    private JMenuItem publishMenuItem;
    private JMenuItem exitMenuItem;

    private JMenu editMenu;
    private JMenuItem editMenuItem;
    private JMenuItem searchMenuItem;
    private JMenuItem deleteMenuItem;
    
    private JMenu viewMenu;
    private JMenuItem noteMenuItem;
    
    private JMenu helpMenu;
    private JMenuItem contentsMenuItem;
    private JMenuItem aboutMenuItem;
    
    private JScrollPane treeScroller;
    private JScrollPane roastScrollPane;
    private JScrollPane tasteScrollPane;
    
    /**
     * Replaced each time the tree is rebuilt, so code must read this field at the moment of use
     * rather than keep an older reference.
     */
    private JTree jTree1;
    private JTextPane roastTextPane;
    private JTextPane tasteTextPane;
    
    /**
     * Changes notes in the same NoteVector that holder refers to; after a file is opened it is
     * pointed at the loaded vector through setNoteVector.
     */
    private DataController dataController;
    /**
     * Holds the current file name, whether there are unsaved changes, and whether the loaded file
     * is in web mode, which turns off the save prompts and several menu items.
     */
    private IOController ioController = new IOController();
    /**
     * The notes currently open; replaced by doNewFile and doOpen, and passed to save and publish.
     */
    private NoteVector holder;
    /**
     * Builds the JTree from holder and adds or removes nodes as notes change.
     */
    private TreeBuilder treeBuilder;
    
    /**
     * Order matters: holder must exist before the DataController and TreeBuilder receive it, and
     * treeBuilder must exist before initComponents, which takes its tree.
     */
    public Main() 
    {
        dataController = new DataController();
        holder = new NoteVector();
        dataController = new DataController(holder);
        treeBuilder = new TreeBuilder(holder);
        initComponents();       
    }
    
    /**
     * Creates every widget first, then sets properties and assembles menus and panels; the detail
     * widgets are laid out in label/field pairs.
     */
    private void initComponents() 
    {
        // Initialise all swing componenets
        Container pane = getContentPane();
        
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newNoteMenuItem = new JMenuItem();
        newFileMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        openMenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        saveMenuItem = new JMenuItem();
        saveAsMenuItem = new JMenuItem();
        publishMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        exitMenuItem = new JMenuItem();

        editMenu = new JMenu();
        editMenuItem = new JMenuItem();
        searchMenuItem = new JMenuItem();
        deleteMenuItem = new JMenuItem();
        
        viewMenu = new JMenu();
        noteMenuItem = new JMenuItem();
        
        helpMenu = new JMenu();
        contentsMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        
        jSplitPane = new JSplitPane();
        topPanel = new JPanel();
        treeScroller = new JScrollPane();
        // The tree comes from treeBuilder rather than being built here, so its nodes reflect
        // holder from the start.
        jTree1 = treeBuilder.getTree();
        jTree1.addTreeSelectionListener(this);
        bottomPanel = new JPanel();
        topInnerPanel = new JPanel();
        dateLabel = new JLabel();
        dateField = new JTextField();
        typeLabel = new JLabel();
        typeField = new JTextField();
        massLabel = new JLabel();
        massField = new JTextField();
        firstLabel = new JLabel();
        firstField = new JTextField();
        secondLabel = new JLabel();
        secondField = new JTextField();
        totalLabel = new JLabel();
        totalField = new JTextField();
        bottomInnerPanel = new JPanel();
        roastLabel = new JLabel();
        roastScrollPane = new JScrollPane();
        roastTextPane = new JTextPane();
        tasteLabel = new JLabel();
        tasteScrollPane = new JScrollPane();
        tasteTextPane = new JTextPane();
        
        // Start setting properties
        pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

        setTitle("CalteVel");
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Closing the window goes through doExit, so it offers the same save prompt as the Exit
        // menu item.
        addWindowListener(new WindowAdapter() { 
            public void windowClosing(WindowEvent evt) 
            { doExit(); } 
        });
        
        fileMenu.setText("File");

        newNoteMenuItem.setText("New Note");
        newNoteMenuItem.addActionListener(this);
        fileMenu.add(newNoteMenuItem);

        newFileMenuItem.setText("New File");
        newFileMenuItem.addActionListener(this);
        fileMenu.add(newFileMenuItem);

        fileMenu.add(jSeparator1);

        openMenuItem.setText("Open");
        openMenuItem.addActionListener(this);
        fileMenu.add(openMenuItem);

        fileMenu.add(jSeparator2);

        saveMenuItem.setText("Save");
        saveMenuItem.addActionListener(this);
        fileMenu.add(saveMenuItem);

        saveAsMenuItem.setText("Save As ...");
        saveAsMenuItem.addActionListener(this);
        fileMenu.add(saveAsMenuItem);
 
        publishMenuItem.setText("Publish on web");
        publishMenuItem.addActionListener(this);
        fileMenu.add(publishMenuItem);

        fileMenu.add(jSeparator3);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(this);
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);
 
        editMenu.setText("Edit");

        editMenuItem.setText("Edit Note");
        editMenuItem.addActionListener(this);
        editMenu.add(editMenuItem);

        searchMenuItem.setText("Search");
        searchMenuItem.addActionListener(this);
        editMenu.add(searchMenuItem);

        deleteMenuItem.setText("Delete");
        deleteMenuItem.addActionListener(this);
        editMenu.add(deleteMenuItem);

        menuBar.add(editMenu);

        viewMenu.setText("View");

        noteMenuItem.setText("Note in new Window");
        noteMenuItem.addActionListener(this);

        viewMenu.add(noteMenuItem);
        menuBar.add(viewMenu);

        helpMenu.setText("Help");

        contentsMenuItem.setText("Contents");
        contentsMenuItem.addActionListener(this);
        helpMenu.add(contentsMenuItem);
        
        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(this);
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);
 
        // Gives the tree area a starting height of 125 pixels above the divider.
        jSplitPane.setDividerLocation(125);
        jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        topPanel.setLayout(new BorderLayout());

        // A small preferred size lets the split pane, not the tree's content, decide how much room
        // the tree gets.
        treeScroller.setPreferredSize(new java.awt.Dimension(81, 72));
        treeScroller.setViewportView(jTree1);

        topPanel.add(treeScroller, BorderLayout.CENTER);

        jSplitPane.setLeftComponent(topPanel);

        bottomPanel.setLayout(new BorderLayout(0, 5));
        
        bottomPanel.setBorder(new TitledBorder("Roast Details"));
        
        // Six rows by two columns filled row by row, so each label must be added just before its
        // field; adding them out of order would misalign the pairs.
        topInnerPanel.setLayout(new GridLayout(6, 2, 0, 5));
        
        dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dateLabel.setText("Date:");
        dateLabel.setToolTipText("The date of the roast.");
        topInnerPanel.add(dateLabel);
 
        // The detail fields are display-only; notes are changed through EditDialog, never typed
        // into here.
        dateField.setBackground(new Color(204, 204, 204));
        dateField.setEditable(false);
        dateField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        dateField.setToolTipText("The date of the roast.");
        dateField.setBorder(null);
        topInnerPanel.add(dateField);
 
        typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        typeLabel.setText("Type:");
        typeLabel.setToolTipText("The type(s and distribution) of bean.");
        topInnerPanel.add(typeLabel);
 
        typeField.setBackground(new Color(204, 204, 204));
        typeField.setEditable(false);
        typeField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        typeField.setToolTipText("The type(s and distribution) of bean.");
        typeField.setBorder(null);
        topInnerPanel.add(typeField);
 
        massLabel.setHorizontalAlignment(SwingConstants.CENTER);
        massLabel.setText("Mass:");
        massLabel.setToolTipText("Amount in grams roasted.");
        topInnerPanel.add(massLabel);
 
        massField.setBackground(new Color(204, 204, 204));
        massField.setEditable(false);
        massField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        massField.setToolTipText("Amount in grams roasted.");
        massField.setBorder(null);
        topInnerPanel.add(massField);
 
        firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
        firstLabel.setText("First Crack:");
        firstLabel.setToolTipText("Time to first crack.");
        topInnerPanel.add(firstLabel);
 
        firstField.setBackground(new Color(204, 204, 204));
        firstField.setEditable(false);
        firstField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        firstField.setToolTipText("Time to first crack.");
        firstField.setBorder(null);
        topInnerPanel.add(firstField);
 
        secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
        secondLabel.setText("Second Crack:");
        secondLabel.setToolTipText("Time to second crack.");
        topInnerPanel.add(secondLabel);
 
        secondField.setBackground(new Color(204, 204, 204));
        secondField.setEditable(false);
        secondField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        secondField.setToolTipText("Time to second crack.");
        secondField.setBorder(null);
        topInnerPanel.add(secondField);
 
        totalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalLabel.setText("Total Time:");
        totalLabel.setToolTipText("The total time of the roast.");
        topInnerPanel.add(totalLabel);
 
        totalField.setBackground(new Color(204, 204, 204));
        totalField.setEditable(false);
        totalField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        totalField.setToolTipText("The total time of the roast.");
        totalField.setBorder(null);
        topInnerPanel.add(totalField);
        
        bottomPanel.add(topInnerPanel, BorderLayout.NORTH);
        
        // Two rows of label and scrolling text pane, one for roast notes and one for taste notes.
        bottomInnerPanel.setLayout(new GridLayout(2, 2, 0, 5));
        
        roastLabel.setHorizontalAlignment(SwingConstants.CENTER);
        roastLabel.setText("Roast Notes:");
        roastLabel.setToolTipText("Any other information on the roast process.");
        bottomInnerPanel.add(roastLabel);
  
        roastTextPane.setBackground(new Color(204, 204, 204));
        roastTextPane.setEditable(false);
        roastTextPane.setToolTipText("Any other information on the roast process.");

        roastScrollPane.setViewportView(roastTextPane);

        bottomInnerPanel.add(roastScrollPane);
 
        tasteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tasteLabel.setText("Taste Notes:");
        tasteLabel.setToolTipText("Any further comments on the coffee's taste");
        bottomInnerPanel.add(tasteLabel);
 
        tasteTextPane.setBackground(new Color(204, 204, 204));
        tasteTextPane.setEditable(false);
        tasteTextPane.setToolTipText("Any further comments on the coffee's taste");

        tasteScrollPane.setViewportView(tasteTextPane);

        bottomInnerPanel.add(tasteScrollPane);
               
        bottomPanel.add(bottomInnerPanel, BorderLayout.CENTER);
        
        jSplitPane.setRightComponent(bottomPanel);

        pane.add(jSplitPane);
        
        // Centres a 410 by 485 window; on a 1280 by 1024 screen the origin is ((1280-410)/2,
        // (1024-485)/2) = (435, 269).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-410)/2, (screenSize.height-485)/2, 410, 485);
    }
  
    /**
     * Compares the event source with each menu item in turn and runs the matching action; a source
     * that matches none does nothing.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        Object eventSource = evt.getSource(); 
                
        if( eventSource.equals(newNoteMenuItem) ) 
        {
            doNewNote();
        }
                
        else if(eventSource.equals(newFileMenuItem) ) 
        {  
            doNewFile();
        }
        
        else if(eventSource.equals(openMenuItem) ) 
        {  
            doOpen();
        }
        
        else if(eventSource.equals(saveMenuItem) ) 
        {  
            doSave();
        }
        
        else if(eventSource.equals(saveAsMenuItem) ) 
        {  
            doSaveAs();
        }
 
        else if(eventSource.equals(publishMenuItem) ) 
        {  
            doPublish();
        }

        else if(eventSource.equals(exitMenuItem) ) 
        {  
            doExit();
        }

        else if(eventSource.equals(editMenuItem) ) 
        {  
            doEdit();
        }

        else if(eventSource.equals(searchMenuItem) ) 
        {
          // Opened non-modal and handed the same controller and tree builder as the window, so it
          // works on the notes currently open.
          SearchDialog sd = new SearchDialog(this, false, dataController, treeBuilder);
          sd.showDialog();
        }

        else if(eventSource.equals(deleteMenuItem) ) 
        {  
            doDelete();
        }

        else if(eventSource.equals(noteMenuItem) ) 
        {  
            doViewNote();
        }

        else if(eventSource.equals(contentsMenuItem) ) 
        {  
            // Shows a fixed informational message; no help content is loaded.
            String helpText = "No help documentation currently exists.\n"
                            + "The best way to find help is to visit the program's help forum,\n"
                            + " which can be found at http://forum.example/projects/caltevel\n\n"
                            + "If you are interested in writing documentation for this program, \n"
                            + "contact the author <maintainer@mail.example>";

            JOptionPane.showMessageDialog(this,
                                    helpText,
                                    "Help wanted ;-)",
                                    JOptionPane.INFORMATION_MESSAGE);
        }

        else if(eventSource.equals(aboutMenuItem) ) 
        {
          (new AboutDialog(this, true)).show(); 
        }
        
    }

//------------------------INTERFACE METHODS--------------------------
    
    public void valueChanged(TreeSelectionEvent evt)
    {
      // The cast assumes every tree node is a RoastTreeNode; with no selection the call returns
      // null.
      RoastTreeNode node = (RoastTreeNode)jTree1.getLastSelectedPathComponent();

      // Only leaves carry a Note as their user object, so a null or inner node blanks all eight
      // displays.
      if (node == null || !node.isLeaf()) 
      {
        dateField.setText("");
        typeField.setText("");
        massField.setText("");
        firstField.setText("");
        secondField.setText("");
        totalField.setText("");
        roastTextPane.setText("");
        tasteTextPane.setText("");
      }

      else
      { 
        Note selectedNote = (Note)node.getUserObject();
        setFields(selectedNote);
      }
    }

//-----------------------MENU METHODS----------------------------
  
    /** Method for the New Note menu item */
    public void doNewNote()
    {
      // The modal editor is reused across attempts, and the loop shows it again until a note is
      // added or the user cancels; any other return value also shows it again.
      EditDialog ed = new EditDialog(this, true);
      boolean complete = false;

      do
      {
        int retval = ed.showDialog();

        if (retval == EditDialog.APPROVE_OPTION)
        {
          try
          {
            // addNote parses the dialog input; if it throws, the tree and the modified flag are
            // left untouched because the next lines never run.
            Note newNote = dataController.addNote(ed.getInput());
            treeBuilder.addNote(newNote);
            ioController.setModified(true);
            complete = true;
          }

          catch (ParseException pe)
          {
            // The error offset names the bad field: 0 date, 2 mass, 3 first crack, 4 second crack,
            // 5 total time. A message shows only when the text is exactly "invalid"; any other
            // offset or message is silent and the editor simply reopens.
            switch (pe.getErrorOffset())
            {
              case 0:  
                if (pe.getMessage().equals("invalid"))
                    JOptionPane.showMessageDialog(this,
                                     "Date must be in format yyyy/mm/dd",
                                     "Error",
                                     JOptionPane.ERROR_MESSAGE);
                break;

              case 2:  
                if (pe.getMessage().equals("invalid"))
                    JOptionPane.showMessageDialog(this,
                                     "Mass must be a whole number.",
                                     "Error",
                                     JOptionPane.ERROR_MESSAGE);
                break;

              case 3:  
                if (pe.getMessage().equals("invalid"))
                    JOptionPane.showMessageDialog(this,
                                     "First crack time must be in format min:secs.",
                                     "Error",
                                     JOptionPane.ERROR_MESSAGE);
                break;

              case 4:  
                if (pe.getMessage().equals("invalid"))
                    JOptionPane.showMessageDialog(this,
                                     "Second crack time must be in format min:secs.",
                                     "Error",
                                     JOptionPane.ERROR_MESSAGE);
                break;

              case 5:  
                if (pe.getMessage().equals("invalid"))
                    JOptionPane.showMessageDialog(this,
                                     "Total time must be in format min:secs.",
                                     "Error",
                                     JOptionPane.ERROR_MESSAGE);
                break;
            }
          }
        }

        else if (retval == EditDialog.CANCEL_OPTION)
        {
          complete = true;
        }
      }
      while (!complete);  
    }

    /** Method for the New File menu item */
    public void doNewFile()
    {
      // Asks only when there are unsaved changes outside web mode; answering No discards them.
      // With an unnamed file, Yes leads to Save As, and the new file is started even if that
      // dialog is cancelled.
      if(ioController.isModified() && !ioController.webMode())
      {
        int retVal = JOptionPane.showConfirmDialog(this,
                                               "Would you like to save current file first?",
                                               "Save current File?",
                                               JOptionPane.YES_NO_OPTION);
            
          if (retVal == JOptionPane.YES_OPTION)
            doSave(); 
      }
                    
      // The new empty vector comes from dataController, so the controller and holder already share
      // it when the tree is rebuilt.
      holder=dataController.newFile();
      jTree1 = treeBuilder.buildTree(holder);
      // The tree returned by buildTree is registered again so that selections keep reaching
      // valueChanged.
      jTree1.addTreeSelectionListener(this);
      treeScroller.setViewportView(jTree1);
      // The event argument is never read; the call inspects the current selection and clears the
      // details when nothing is selected.
      valueChanged(null);
      // An empty name marks the notes as never saved, which makes doSave fall through to Save As.
      ioController.setFileName("");
      ioController.setModified(false);
      ioController.setWebMode(false);
      setWebMode(false);
    }
    
    /** Method for the Open menu item */
    public void doOpen()
    {
      // Loops until a file loads or the user cancels; a failed load ends the method without
      // showing the dialog again.
      FileDialog fd = new FileDialog(this, true);
      boolean complete = false;

      do
      {
        int retval = fd.showDialog();

        if (retval == FileDialog.APPROVE_OPTION)
        {
          // The save prompt comes after a file is chosen but before it is read, so cancelling the
          // chooser never asks.
          if(ioController.isModified() && !ioController.webMode())
          {
            int retVal = JOptionPane.showConfirmDialog(this,
                                                   "Would you like to save current file first?",
                                                   "Save current File?",
                                                   JOptionPane.YES_NO_OPTION);
                
              if (retVal == JOptionPane.YES_OPTION)
                doSave(); 
          }
          
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          try
          {
            // holder is assigned only when openFile returns normally, so on failure the current
            // notes stay open.
            holder = ioController.openFile(fd.getInput());
          }

          catch (Exception e)
          {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this,
                                    "The file could not be opened.",
                                    "Error Opening File",
                                    JOptionPane.ERROR_MESSAGE);
            return;
          }
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          complete = true;
          // The controller is switched to the loaded vector before the tree is rebuilt, so later
          // edits and deletes act on the loaded notes.
          dataController.setNoteVector(holder);
          jTree1 = treeBuilder.buildTree(holder);
          jTree1.addTreeSelectionListener(this);
          treeScroller.setViewportView(jTree1);
          valueChanged(null);
          
          // openFile decides web mode for the loaded file, and the menu items are enabled or
          // disabled to match.
          if(ioController.webMode())
              setWebMode(true);
          else 
              setWebMode(false);
        }

        else if (retval == FileDialog.CANCEL_OPTION)
        {
          complete = true;
        }
      }
      while (!complete);
    }
     
    /** Method for the Save menu item */
    public void doSave()
    {
      // A file that already has a name is saved in place; an empty name means it was never saved,
      // so the user is asked where to save it.
      if (!ioController.getFileName().equals(""))
      {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try
        {
          ioController.saveFile(holder);
        }

        catch (Exception e)
        {
          // On failure the cursor is reset and an error shown; the reset after the catch runs as
          // well and does no harm.
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          JOptionPane.showMessageDialog(this,
                                  "The file could not be saved.",
                                  "Error Saving File",
                                  JOptionPane.ERROR_MESSAGE);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }

      else
      {
        doSaveAs();
      }
    }  
     
    /** Method for the Save As ... menu item */
    public void doSaveAs()
    {
      // Only the XML filter is offered because the all-files filter is turned off.
      JFileChooser fc = new JFileChooser();
      String oldName = ioController.getFileName();

		  fc.addChoosableFileFilter(new XMLFileFilter());
      fc.setAcceptAllFileFilterUsed(false);

      int retVal = fc.showSaveDialog(this);
                    
      if (retVal == JFileChooser.APPROVE_OPTION)
      {
        String fileURL =fc.getSelectedFile().getAbsolutePath();

        // A missing extension is added, so a chosen path "/home/u/roasts" is saved as
        // "/home/u/roasts.xml", while "roasts.xml" is kept as it is.
        if (!fileURL.endsWith(".xml"))
          fileURL = fileURL.concat(".xml");
        
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try
		    {
          // The name is set before saving because saveFile writes to the controller's stored name.
          ioController.setFileName(fileURL);
          // The notes now go to a local file, and saveFile refuses in web mode, so the controller
          // leaves web mode before the call.
          ioController.setWebMode(false);
          ioController.saveFile(holder);
          // Runs only after a successful save, re-enabling the menu items that web mode turned
          // off.
          setWebMode(false);
		    }	
		
		    catch (Exception e)
        {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          // Restores the previous name so a later Save does not target the path that just failed.
          ioController.setFileName(oldName);
          JOptionPane.showMessageDialog(this,
                                  "The file could not be saved.",
                                  "Error Saving File",
                                  JOptionPane.ERROR_MESSAGE);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
    }  

    /** Method for thePublish menu item */
    public void doPublish()
    {
      // Passes holder and the dialog's input to publishFile; success or cancel ends the loop, and
      // an error is reported once and ends the method without retrying.
      PublishDialog pd = new PublishDialog(this, true);
      boolean complete = false;

      do
      {
        int retval = pd.showDialog();

        if (retval == PublishDialog.APPROVE_OPTION)
        {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          try
          {
            ioController.publishFile(holder, pd.getInput());
            complete = true;
          }

          catch (Exception e)
          {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this,
                                    "The file could not be published.",
                                    "Error Publishing File",
                                    JOptionPane.ERROR_MESSAGE);
            return;
          }
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        else if (retval == PublishDialog.CANCEL_OPTION)
        {
          complete = true;
        }
      }
      while (!complete);
    }
    
    /** Method for the Exit menu item */
    public void doExit() 
    {
      // The same save prompt as in doNewFile; the program exits afterwards whatever the save did,
      // including a cancelled Save As.
      if(ioController.isModified() && !ioController.webMode())
      {
        int retVal = JOptionPane.showConfirmDialog(this,
                                               "Would you like to save current file first?",
                                               "Save current File?",
                                               JOptionPane.YES_NO_OPTION);
            
          if (retVal == JOptionPane.YES_OPTION)
            doSave(); 
      }
        
      System.exit(0);
    }  
   
    /** Method for the Edit Note menu item */
    public void doEdit()
    {
      // Edits only a selected leaf note; with nothing or an inner node selected it just beeps.
      RoastTreeNode node = (RoastTreeNode)jTree1.getLastSelectedPathComponent();
  
      if (node != null && node.isLeaf())
      {  
        Note note = (Note)node.getUserObject();
        // This editor is pre-filled from the selected note, and the loop shows it again until an
        // edit succeeds or is cancelled.
        EditDialog ed = new EditDialog(this, true, note);
        boolean complete = false;

        do
        {
          int retval = ed.showDialog();

          if (retval == EditDialog.APPROVE_OPTION)
          {
            try
            {
              // editNote returns the Note to display, which replaces the node's user object and
              // refreshes the detail panel right away.
              Note newNote = dataController.editNote(ed.getInput(), note);
              ioController.setModified(true);
              node.setUserObject(newNote);
              setFields(newNote);
              complete = true;
            }

            catch (ParseException pe)
            {
              // Same offset and message handling as in doNewNote: 0 date, 2 mass, 3 first crack, 4
              // second crack, 5 total time, shown only for the message "invalid".
              switch (pe.getErrorOffset())
              {
                case 0:  
                  if (pe.getMessage().equals("invalid"))
                      JOptionPane.showMessageDialog(this,
                                       "Date must be in format yyyy/mm/dd",
                                       "Error",
                                       JOptionPane.ERROR_MESSAGE);
                  break;

                case 2:  
                  if (pe.getMessage().equals("invalid"))
                      JOptionPane.showMessageDialog(this,
                                       "Mass must be a whole number.",
                                       "Error",
                                       JOptionPane.ERROR_MESSAGE);
                  break;

                case 3:  
                  if (pe.getMessage().equals("invalid"))
                      JOptionPane.showMessageDialog(this,
                                       "First crack time must be in format min:secs.",
                                       "Error",
                                       JOptionPane.ERROR_MESSAGE);
                  break;

                case 4:  
                  if (pe.getMessage().equals("invalid"))
                      JOptionPane.showMessageDialog(this,
                                       "Second crack time must be in format min:secs.",
                                       "Error",
                                       JOptionPane.ERROR_MESSAGE);
                  break;

                case 5:  
                  if (pe.getMessage().equals("invalid"))
                      JOptionPane.showMessageDialog(this,
                                       "Total time must be in format min:secs.",
                                       "Error",
                                       JOptionPane.ERROR_MESSAGE);
                  break;
              }
            }
          }

          else if (retval == EditDialog.CANCEL_OPTION)
          {
            complete = true;
          }
        }
        while (!complete);  
      }
    
      else 
        Toolkit.getDefaultToolkit().beep();
    }

  /** Method for theDelete menu item */
  public void doDelete()
  {
    // Deletes only a selected leaf, after a Yes/No confirmation; otherwise it beeps.
    RoastTreeNode node = (RoastTreeNode)jTree1.getLastSelectedPathComponent();

    if (node != null && node.isLeaf())
    {
      int retval = JOptionPane.showConfirmDialog(this,
                                    "Are you sure?",
                                    "Delete Note",
                                    JOptionPane.YES_NO_OPTION);  
	 
      if (retval == JOptionPane.YES_OPTION)
      {
        // The data side is given the Note explicitly, while removeCurrentNode takes no argument
        // and the tree builder decides which node to remove.
        dataController.deleteNote((Note)node.getUserObject());
        ioController.setModified(true);
        treeBuilder.removeCurrentNode();
      }
    }

    else 
      Toolkit.getDefaultToolkit().beep(); 
  } 
    
  /** Method for the View Note menu item */
  public void doViewNote()
  {
    // Opens a non-modal viewer for the selected leaf note, so several viewers can stay open beside
    // the main window.
    RoastTreeNode node = (RoastTreeNode)jTree1.getLastSelectedPathComponent();

    if (node != null && node.isLeaf())
      new ViewDialog(this, false, (Note)node.getUserObject()).show();

    else 
      Toolkit.getDefaultToolkit().beep();
  }                  

//--------------------------PRIVATE METHODS----------------------

  private void setFields(Note selectedNote)
  {
    dateField.setText(selectedNote.getLongDateString());
    typeField.setText(selectedNote.getType());
    // Mass is shown as an integer followed by "g", for example 250 becomes "250g".
    massField.setText((new Integer(selectedNote.getMass())).toString()+"g");

    // For 605 seconds, 605 / 60 = 10 and 605 % 60 = 5; the padding rule adds a zero below 10,
    // giving "10m05s".
    int minutes = selectedNote.getFirst() / 60;
    int seconds = selectedNote.getFirst() % 60;
    String firstString = minutes+"m"+(seconds < 10 ? "0" : "")+seconds+"s";
    firstField.setText(firstString);

    // A second-crack value of -1 is treated as not recorded and shown as "n/a".
    if (selectedNote.getSecond()!=-1)
    {
      minutes = selectedNote.getSecond() / 60;
      seconds = selectedNote.getSecond() % 60;
      String secondString = minutes+"m"+(seconds < 10 ? "0" : "")+seconds+"s";
      secondField.setText(secondString);
    }

    else 
      secondField.setText("n/a");

    minutes = selectedNote.getStop() / 60;
    seconds = selectedNote.getStop() % 60;
    String stopString = minutes+"m"+(seconds < 10 ? "0" : "")+seconds+"s";
    totalField.setText(stopString);
    roastTextPane.setText(selectedNote.getRoast());
    tasteTextPane.setText(selectedNote.getTaste());
  }

  /**
   * Web mode disables New Note, Save, Publish, Edit Note and Delete; Open, New File, Save As,
   * Search, View and Exit stay available, and false re-enables all five.
   */
  private void setWebMode(boolean b)
  {
    if (b)
    {
      newNoteMenuItem.setEnabled(false);
      saveMenuItem.setEnabled(false);
      publishMenuItem.setEnabled(false);
      editMenuItem.setEnabled(false);
      deleteMenuItem.setEnabled(false);
    }
     
    else
    {
      newNoteMenuItem.setEnabled(true);
      saveMenuItem.setEnabled(true);
      publishMenuItem.setEnabled(true);
      editMenuItem.setEnabled(true);
      deleteMenuItem.setEnabled(true);
    }
  }
     
  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) 
  {
    (new Main()).show();
  }  
}
