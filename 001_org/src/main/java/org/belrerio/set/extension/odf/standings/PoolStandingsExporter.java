/*
 * Exports the standings of one category pool as an ODF XML document shown in a viewer. When catid
 * is 0 the user picks a pool from a list of all category pools; otherwise the given category and
 * pool are used. Each match of that pool is loaded into one TVMatchesBean. The first match
 * supplies the event and phase codes for the document code, and a ResultsBuilder writes the result
 * status, extended info and results under an OdfHeader. Export is refused without the OVR ODF
 * license flag, and any exception is reported in a message dialog.
 */
package org.belrerio.set.extension.odf.standings;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.feed.standings.ResultsBuilder;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class PoolStandingsExporter {


	/**
	 * A catid of 0 means ask the user; pool is read only when catid is non-zero.
	 */
	public void sendPoolStandings(int catid, int pool)
    {
    	if(MainFrame.getInstance().isOvrOdfEnabled())
    	{
    		// show list for select, only when selection is 0
    		CategoryEntry selpool = null;

    		try {
    			// The pool list and its JList are built before the branch, though only the catid 0
    			// path shows them.
    			ArrayList<CategoryEntry> catpools = ResultQueries2.listCategoryPools();

    			DefaultListModel<String> listmodel = new DefaultListModel<String>();
    			for(int i=0; i<catpools.size(); i++)
    				listmodel.addElement(catpools.get(i).getCategoryName().toUpperCase()+" - POOL "+catpools.get(i).getPool());

    			final JList<String> jlist = new JList<String>(listmodel);
    			jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    			JPanel pmain = new JPanel();
    			pmain.setLayout(new BorderLayout());
    			pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);

    			if(catid==0)
    			{
    				// The list model is filled in catpools order, so the selected index picks the
    				// matching CategoryEntry; with no selection selpool stays null and nothing is
    				// exported.
    				JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
    				if(jlist.getSelectedValuesList().size()>0)
    					selpool = catpools.get(jlist.getSelectedIndex());
    			}
    			else
    			{
    				// This entry carries only the ids; its category object is loaded and set
    				// below.
    				selpool = new CategoryEntry();
    				selpool.setPool(pool);
    				selpool.setCategoryId(catid);
    			}

    			if(selpool!=null)
    			{
    				// load the category of the selected pool
    				CategoryInfo cat = CategoryDao3.findByNumber(selpool.getCategoryId());
    				selpool.setCategory(cat);

    				// Find all matches for that pool
    				Vector<Match> mcbv = MatchCallingDb.getMatchesByCategoryPoolTables(cat, new int[]{0,1}, selpool.getPool()+"");

    				TVMatchesBean matches = new TVMatchesBean();
    				TVMatchesBean matchesloader = new TVMatchesBean();
    				if(mcbv.size()>0)
    				{
    					for(int i=0; i<mcbv.size(); i++)
    					{

    						// prepare the matchesBean here!
    						matchesloader.load(""+mcbv.get(i).getMatchNumber(), null, true);

    						if(matchesloader.getMatches().size()>0)
    						{
    							matches.getMatches().add(matchesloader.getMatches().get(0));
    							matchesloader.getMatches().clear();
    						}
    					}
    				}

    				// With no loaded matches the method ends without output or message.
    				if(matches.getMatches().size()>0)
    				{			
    					TVMatchBean match1 = matches.getMatches().get(0);

    					Document doc = new Document();
    					OdfProperties prop = new OdfProperties();
    					// Find out where our ODF properties are
    					InputStream input = null;
    					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());

    					prop.load(new InputStreamReader(input, "UTF-8"));

    					// Find the proper event,phase and unitcode mapping with Util class
    					String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), match1.getCategoryName());

    					String matchphase = OdfCodeMapper.lookupPhaseValue(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"),-1), match1.getPhase(), match1.getCategoryName());

    					String eventunit = "--------";

    					// The document code is the event code, then the phase value, then eight
    					// dashes in place of a unit.
    					String unitcode = eventcode+matchphase+eventunit;

    					ResultsBuilder Competition = new ResultsBuilder();
    					OdfHeader Header = new OdfHeader();
    					Header.loadProperties(prop);

    					Header.setDocumentCode(unitcode);
    					Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtpoolstanding"));

    					Element OdfBody = Header.toElement();
    					// The ResultStatus attribute is computed from all loaded matches, not just
    					// the first.
    					OdfBody.setAttribute("ResultStatus", Competition.overallStatus(matches));
    					doc.setRootElement(OdfBody);		

    					Element Competition_Element = Competition.newCompetitionElement();
    					OdfBody.addContent(Competition_Element);

    					// Extended info is set up on the builder before results are appended under
    					// the competition element.
    					Competition.setupExtendedInfo(prop, matches, selpool, cat);
    					Competition.appendResults(Competition_Element, prop, match1.getCategoryName());

    					Format xmlFormat = Format.getPrettyFormat();
    					xmlFormat.setLineSeparator("\n");
    					XMLOutputter outputter = new XMLOutputter(xmlFormat);
    					String xmlString = outputter.outputString(doc);

    					String odfsavepath = "";
    					// Uses the configured save directory if one is set; otherwise uses "odf"
    					// under the working directory, created if missing, with forward slashes.
    					if(!AppSettings.getSetOdfSaveDirectory().equals(""))
    						odfsavepath = AppSettings.getSetOdfSaveDirectory()+"/";
    					else
    					{
    						File defodfdir=new File("odf");
    						if(!defodfdir.exists())
    							defodfdir.mkdirs();
    						odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/')+"/";
    					}

    					// The file name follows date-time-documenttype--documentcode.xml, so the
    					// code ends in the eight dashes.
    					final LogViewer rse  = new LogViewer(odfsavepath+Header.getDate()
    					+"-"+Header.getTime()+"-"+Header.getDocumentType()
    					+"--"+Header.getDocumentCode()+".xml", true, "", true, "", "text/xml", true, "", "", true);
    					rse.getTextArea().append(xmlString);

    					rse.setVisible(true);
    					rse.setActive(true);
    					// Now we can get the viewer to the foreground
    					javax.swing.SwingUtilities.invokeLater(new Runnable() {				
    						@Override
    						public void run() {
    							rse.toFront();
    						}
    					});				
    				}
    			}

    		} catch (Exception e) {
    			e.printStackTrace();
    			new MessageDialog("Error: "+e.getMessage());
    		}
    	}
    	else
    	{
    		new MessageDialog("No valid OVR ODF License!");
    	}
    }
	
	

}
