/*
 * Builds a collapsed task pane with a two-column grid that pairs each label with a clickable link
 * to a TV graphics path. Each link's text and target are the same string: http, the host address
 * from NetworkUtils.getConfiguredHostAddress, AppConstants.HTTP_PORT, and a path under
 * /set/tvgraphics. Every string is built once in the constructor, so the links keep the address
 * and port that were in effect when the pane was created.
 */
package org.belrerio.set.ui.panels;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class TvGraphicsPane extends JXTaskPane 
{
	private static final long serialVersionUID = -6226013778961040506L;
	private JLabel headerLabel = new JLabel();
	
	public TvGraphicsPane()
	{
		setTitle("TV Graphics Interface");
		setSpecial(false);
		// Collapsed at start, so the grid only shows after the user expands the pane.
		setCollapsed(true);		
		
		JPanel ptvgws = new JPanel();
		// Zero rows with two columns lets the grid grow by one row for each pair, so components
		// must be added as label then link to stay side by side.
		ptvgws.setLayout(new GridLayout(0,2));
		
		JLabel levent = new JLabel("Event Details");		
		// The host address is looked up twice per row, once for the shown text and once for the
		// target; both lookups happen here, only at construction.
		HyperlinkLabel llevent = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/eventdetails","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/eventdetails");		
		ptvgws.add(levent);
		ptvgws.add(llevent);
		
		JLabel lschedule = new JLabel("Schedule of the Day");		
		// The path segment does not always match the label; here "Schedule of the Day" maps to
		// scheduleofday.
		HyperlinkLabel llschedule = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/scheduleofday","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/scheduleofday");		
		ptvgws.add(lschedule);
		ptvgws.add(llschedule);
		
		JLabel lmatches = new JLabel("Matches of the Day");		
		// "Matches of the Day" uses matchscheduleofday, a different path from the schedule row
		// above.
		HyperlinkLabel llmatches = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/matchscheduleofday","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/matchscheduleofday");		
		ptvgws.add(lmatches);
		ptvgws.add(llmatches);
				
		JLabel lmatcheinfo = new JLabel("Match Details");		
		// "Match Details" maps to the matchinfo path.
		HyperlinkLabel llmatcheinfo = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/matchinfo","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/matchinfo");		
		ptvgws.add(lmatcheinfo);
		ptvgws.add(llmatcheinfo);
				
		JLabel lsessionresults = new JLabel("Session Results");		
		HyperlinkLabel llsessionresults = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/sessionresults","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/sessionresults");		
		ptvgws.add(lsessionresults);
		ptvgws.add(llsessionresults);
						
		JLabel lannouncer = new JLabel("Ring Announcer");		
		HyperlinkLabel llannouncer = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/ringannouncer","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/ringannouncer");		
		ptvgws.add(lannouncer);
		ptvgws.add(llannouncer);
				
		JLabel lcategories = new JLabel("Event Categories");		
		HyperlinkLabel llcategories = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/categories","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/categories");		
		ptvgws.add(lcategories);
		ptvgws.add(llcategories);
								
		JLabel lmedals = new JLabel("Medals");		
		// medals and the medalsall row further down are two separate paths.
		HyperlinkLabel llmedals = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/medals","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/medals");		
		ptvgws.add(lmedals);
		ptvgws.add(llmedals);
				
		JLabel lmedaltable = new JLabel("Medal Table");		
		HyperlinkLabel llmedaltable = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/medaltable","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/medaltable");		
		ptvgws.add(lmedaltable);
		ptvgws.add(llmedaltable);
				
		JLabel lroadtofinal = new JLabel("Road to Final (QF,SF,F)");		
		// The label lists QF, SF and F, and all three are served by the single roadtofinal path.
		HyperlinkLabel llroadtofinal = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/roadtofinal","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/roadtofinal");		
		ptvgws.add(lroadtofinal);
		ptvgws.add(llroadtofinal);
		
		JLabel lpoolstanding = new JLabel("Poolstanding");		
		HyperlinkLabel llpoolstanding = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/poolstanding","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/poolstanding");		
		ptvgws.add(lpoolstanding);
		ptvgws.add(llpoolstanding);
				
		JLabel lcompetitorinfo = new JLabel("Competitor Info");		
		HyperlinkLabel llcompetitorinfo = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/competitorinfo","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/competitorinfo");		
		ptvgws.add(lcompetitorinfo);
		ptvgws.add(llcompetitorinfo);
						
		JLabel lleagueinfo = new JLabel("League Info");		
		HyperlinkLabel llleagueinfo = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/leagueinfo","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/leagueinfo");		
		ptvgws.add(lleagueinfo);
		ptvgws.add(llleagueinfo);
						
		JLabel lmedalsall = new JLabel("Medals All");		
		// A separate path from the "Medals" row above; the two links do not share a target.
		HyperlinkLabel llmedalsall = new HyperlinkLabel("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/medalsall","http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/tvgraphics/medalsall");		
		ptvgws.add(lmedalsall);
		ptvgws.add(llmedalsall);
		
		
		
		// Only the grid panel is added, and the task pane shows it when expanded.
		add(ptvgws);		
	}
}
