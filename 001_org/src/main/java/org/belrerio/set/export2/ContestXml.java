/*
 * Builds a JDOM document of bracket contests for one category and writes it to disk as UTF-8 XML.
 * createContestsDocument makes the contests root. addMatches then walks a SearchTree one level at
 * a time, from the deepest level toward the root, pairing neighbouring nodes into contest elements
 * with red and blue sides and appending them to that root. saveDocument serialises the result.
 * Contests with no athlete on either side are kept in a map for the length of one addMatches call,
 * so that a side seen at a later level can be copied back into them. Errors are printed rather
 * than thrown, which leaves whatever was built so far.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberFormatter2;

public class ContestXml {

  /**
   * Returns a new document whose root element carries the category name. addMatches appends every
   * contest to doc.getRootElement(), so this root must be set before that call.
   */
  public static Document createContestsDocument(CategoryInfo cat,CompetitionSettings catev) {
    Document document = null;
        
    try {
          document = new Document();
           
          Element resultsRoot = new Element("contests");
          resultsRoot.setAttribute("category", cat.getCategoryName());
             
            
          document.setRootElement(resultsRoot);
                             
        } catch (Exception e) {
          e.printStackTrace();
        }
           
        return document;
      }
	  
	 /**
	  * Emits one contest element per pair of neighbouring nodes on each tree level that holds more
	  * than one node. pool is copied onto every contest and id becomes the prefix of the contest
	  * ids. Rounds are numbered from 1 in the order the levels are emitted, deepest level first.
	  */
	 public static void addMatches(Document doc, SearchTree tree,CategoryInfo cat, int pool, HashMap<Integer,Integer> points, CompetitionSettings catev,String id) {
		    try {
		    	int treelevels=tree.countLevels();
		    	
		    	int roundcount = 1;

		    	boolean foundcomponlevel=false;
		    	HashMap<Integer,Element> byes = new HashMap<Integer,Element>();
		    	
		    	// Going from the deepest level upward makes earlier rounds come first. It also
		    	// stores bye contests before the levels that look them up.
		    	for(int i=treelevels;i>=0;i--)
		    	{
		    		tree.clearNodes();
		    		tree.collectLevel(i,null);
		    		// Nodes are sorted ascending, so each pair (j, j+1) sits next to each other in
		    		// that order.
		    		tree.sortAscending();
		    		if(tree.getNodes().size()>1)
		    		{
			    		int matchcount=1;

			    		boolean hasathletes=false;		    		
			    		
			    		for(int j=0;j<tree.getNodes().size();j+=2)
			    		  {
			    			if((tree.getNodes().get(j)).getNameId()>0 || (tree.getNodes().size()>1 && tree.getNodes().get(j+1).getNameId()>0))
			    	        {
			    		      hasathletes=true;
			    		      break;
			    	        }
			    		  }
			    		
			    		// A first level where no pair holds an athlete is skipped without
			    		// advancing roundcount, so the next level is tested again as round 1. Once
			    		// any level has been emitted, every later level with more than one node is
			    		// emitted as well.
			    		if(roundcount!=1 || hasathletes)
			    		{
				    		for(int j=0;j<tree.getNodes().size();j+=2)
				    		  {
				    		  	Element match=new Element("contest");
				    		  		// With a non-empty id, the tree level i goes into the contest
				    		  		// id. For example, id "K", level 4 and match 3 give "K4"
				    		  		// followed by matchcount formatted by NumberFormatter2 with 2.
				    		  		// With an empty id, the round number takes the place of the
				    		  		// level.
				    		  		if(!id.equals(""))
				    		  		{
				    		  			match.setAttribute("id", id+""+i+""+NumberFormatter2.formatNumber(matchcount,2));					    	    	        					    	      
				    		  		}
				    		  		else
				    		  		{
				    		  			match.setAttribute("id", id+""+roundcount+""+NumberFormatter2.formatNumber(matchcount,2));				    	    	          
				    		  		}
				    		  		match.setAttribute("round", roundcount+"");
				    		  		match.setAttribute("pool", pool+"");
				    		  		boolean copytobyematch=false;
				    		  		// When both sides are empty, the contest is stored in byes
				    		  		// under its first node's key. It is marked bye in round 1 and
				    		  		// scheduled in later rounds.
				    		  		if((tree.getNodes().get(j)).getNameId()==0 && tree.getNodes().size()>1 && tree.getNodes().get(j+1).getNameId()==0)
				    	            {
				    		  			byes.put(tree.getNodes().get(j).getKey(), match);
				    	        	    if(roundcount==1)
				    	        	    {
				    	        	    	match.setAttribute("state","bye");
				    	        	    }
				    	        	    else
				    	        	    {
				    	        	    	match.setAttribute("state","scheduled");
				    	        	    }					    		  		
				    	            }
				    		  		if((tree.getNodes().get(j)).getNameId()>0 && tree.getNodes().size()>1 && tree.getNodes().get(j+1).getNameId()>0)
				    	            {
				    	        	    	match.setAttribute("state","scheduled");				    		  		
				    	            }
				    		  		// An athlete on either side makes the contest scheduled,
				    		  		// overriding any bye state set above. It also turns on the
				    		  		// copy-back into a stored bye contest.
				    		  		if((tree.getNodes().get(j)).getNameId()>0 || (tree.getNodes().size()>1 && tree.getNodes().get(j+1).getNameId()>0))
				    		  		{
				    		  			match.setAttribute("state","scheduled");
			    						copytobyematch=true;
				    		  		}
				    		  		match.setAttribute("time","");					    		  		
				    		  		
				    		  		Element red = new Element("red");					    		          
				    			    Element blue = new Element("blue");  
				    			    
						    	    if((tree.getNodes().get(j)).getNameId()>0)
						    	    {
						    	    	foundcomponlevel=true;
						    	    	// The id is looked up by the abbreviated display name. For
						    	    	// team categories (team "t") the whole cleaned name goes
						    	    	// into family_name and given_name stays empty; otherwise
						    	    	// the abbreviated name is split into family and given
						    	    	// names.
						    	    	String wkfid="";
						    	    	wkfid=InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, tree.getNodes().get(j).getFirstName() + " " + tree.getNodes().get(j).getLastName(), true));
						    	    	
						    	    	red.setAttribute("id",wkfid);
						    	    	if(cat.getTeam().equals("t"))
						    	    	{
						    	    		red.setAttribute("family_name", NameCleaner.cleanSpacedName(tree.getNodes().get(j).getFirstName() + " " + tree.getNodes().get(j).getLastName()));
						    	    		red.setAttribute("given_name", "");
						    	    	}
						    	    	else
						    	    	{
						    	    		red.setAttribute("family_name", NameCleaner.cleanSpacedName(Athlete.extractLastName(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j).getFirstName() + " " + tree.getNodes().get(j).getLastName(), true))));
						    	    		red.setAttribute("given_name", NameCleaner.cleanSpacedName(Athlete.extractFirstName(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j).getFirstName() + " " + tree.getNodes().get(j).getLastName(), true))));
						    	    	}
						    	    	if(!cat.getTeam().equals("t"))
						    	    	{
						    	    	    red.setAttribute("nation",FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j).getFirstName() + " " + tree.getNodes().get(j).getLastName(), true)));
						    	    	}
						    	    	else
						    	    	{
						    	    		red.setAttribute("nation",FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j).getFirstName() + " " + tree.getNodes().get(j).getLastName(), true), cat));
						    	    	}					    	    	
						    	    	// Contests built here get win "false". Only the copies
						    	    	// placed into bye contests further down are set to "true".
						    	    	if(match.getAttributeValue("state").equals("bye"))
						    	        {
						    	          red.setAttribute("win", "true");
						    	        }
						    	        else
						    	        {
						    	    	  red.setAttribute("win", "false");
						    	        }
						    	    }
						    	    else
						    	    {
						    	    	// An empty red side still gets id, name and nation
						    	    	// attributes, all empty, but it gets no win attribute.
						    	    	red.setAttribute("id","");
				    		  			red.setAttribute("family_name","");
				    		  			red.setAttribute("given_name","");
				    		  			red.setAttribute("nation","");
						    	    }
						    	      
						    	    if(tree.getNodes().size()>1 && tree.getNodes().get(j+1).getNameId()>0)
						    	    {
						    	    	foundcomponlevel=true;
						    	    	String wkfid="";
						    	    	// Blue follows the same id, name, nation and win rules as
						    	    	// red, applied to node j+1.
						    	    	wkfid=InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, tree.getNodes().get(j+1).getFirstName() + " " + tree.getNodes().get(j+1).getLastName(), true));
						    	    			    	    	
						    	    	blue.setAttribute("id",wkfid);
						    	    	if(cat.getTeam().equals("t"))
						    	    	{
						    	    		blue.setAttribute("family_name", NameCleaner.cleanSpacedName(tree.getNodes().get(j+1).getFirstName() + " " + tree.getNodes().get(j+1).getLastName()));
						    	    		blue.setAttribute("given_name", "");
						    	    	}
						    	    	else
						    	    	{
						    	    		blue.setAttribute("family_name", NameCleaner.cleanSpacedName(Athlete.extractLastName(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j+1).getFirstName() + " " + tree.getNodes().get(j+1).getLastName(), true))));
						    	    		blue.setAttribute("given_name", NameCleaner.cleanSpacedName(Athlete.extractFirstName(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j+1).getFirstName() + " " + tree.getNodes().get(j+1).getLastName(), true))));	
						    	    	}
						    	    	if(!cat.getTeam().equals("t"))
						    	    	{
						    	    	   blue.setAttribute("nation",FlagImageLoader.athleteCountry(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j+1).getFirstName() + " " + tree.getNodes().get(j+1).getLastName(), true)));
						    	    	}
						    	    	else
						    	    	{
						    	    	   blue.setAttribute("nation",FlagImageLoader.teamCountry(DisplayNameUtil.abbreviatedName(cat,tree.getNodes().get(j+1).getFirstName() + " " + tree.getNodes().get(j+1).getLastName(), true), cat));
						    	    	}
						    	    	if(match.getAttributeValue("state").equals("bye"))
						    	        {
						    	    	   blue.setAttribute("win", "true");
						    	        }
						    	        else
						    	        {
						    	    	   blue.setAttribute("win", "false");
						    	        }
						    	    }
						    	    else
						    	    {
						    	    	if(tree.getNodes().size()>1) {
				    		  			
						    	    	
				    		  			blue.setAttribute("id","");
				    		  			blue.setAttribute("family_name","");
				    		  			blue.setAttribute("given_name","");				    		  			
				    		  			blue.setAttribute("nation","");
				    		  		}
						    	    }
						    	    // Red is added before blue, and the copy-back below rebuilds
						    	    // bye contests in the same red-then-blue order.
						    	    match.addContent(red);
				    		  		match.addContent(blue);
				    		  		
				    		  		// copy the advancing athletes back into the bye contest they came from
				    		  		if(copytobyematch)
		    						{
		    							try {
			    						  // A bye contest is looked up by the key of this node's
			    						  // first child. That is the key under which the pair it
			    						  // came from was stored at a deeper level.
			    						  if(tree.getNodes().get(j).getNameId()>0 && byes.get(tree.getNodes().get(j).getChildren()[0].getKey())!=null)
			    						  {
			    							  Element byematch = byes.get(tree.getNodes().get(j).getChildren()[0].getKey());
			    							  Element byered = byematch.getChild("red");
			    							  Element byeblue = byematch.getChild("blue");
			    						      // Both sides are removed and red is added back
			    						      // first, so the bye contest keeps its red-then-blue
			    						      // order. Red is cloned because a JDOM element
			    						      // already attached to this contest cannot be added
			    						      // to a second parent.
			    						      byematch.removeChild("red");
			    						      byematch.removeChild("blue");
			    						      byematch.addContent((Element)red.clone());
			    						      byematch.addContent(byeblue);			    								  
			    						      byematch.getChild("red").setAttribute("win", "true");
			    						  }
			    						  if(tree.getNodes().size()>1 && tree.getNodes().get(j+1).getNameId()>0)
			    						  {
			    							  // Blue looks up its bye contest through its own
			    							  // first child. If nothing is stored under that key,
			    							  // or a node has no children, the exception that
			    							  // follows is ignored by the empty catch and the
			    							  // contest is still appended.
			    							  Element byematch = byes.get(tree.getNodes().get(j+1).getChildren()[0].getKey());
			    							  byematch.removeChild("blue");
			    						      byematch.addContent((Element)blue.clone());
			    						      byematch.getChild("blue").setAttribute("win", "true");
			    						  }
		    							}
		    							catch(Exception elx)
		    							{
		    							}
		    						}
				    		  		
				    		  		doc.getRootElement().addContent(match);
				    								    		  		
				    		  		matchcount++;
				    		  }
							  // roundcount only grows for levels that were actually emitted, so
							  // skipped levels leave no gap in the round numbers.
							  roundcount++;
				    		  foundcomponlevel=false;
		    			}
		    		}
		    	}
		    	byes.clear();
	   		
		    } catch (Exception e) {
		          e.printStackTrace();
		    }
	    }	  
	 
	 /**
	  * Writes the document pretty-printed as UTF-8 to filename inside path, replacing any existing
	  * file. No directory is created here, so path must already exist.
	  */
	 public static void saveDocument(Document document, String path, String filename) {
		    try {
		      File basedir = new File(path);
		      File xmlfile = new File(basedir, filename);
		 
		      FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
		      OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
		      XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
		      outputter.output(document, writer);
		      writer.close();
		      
		    } catch (IOException e) {
		      e.printStackTrace();
		    }
		  } 
}
