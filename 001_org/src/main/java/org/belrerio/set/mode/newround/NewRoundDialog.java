/*
 * Builds a follow-on round for a category from its bracket tree. It asks the user for the new
 * round's name, or offers a list of categories, and then moves the competitors found at the chosen
 * tree level into the target category with seeds. The constructor runs the whole flow straight
 * away, so creating the object opens the dialog. showError accepts a category number as text and
 * starts the same transfer. drawFromCategory switches the target's settings, writes registrations
 * and seeds, and opens the points draw that matches the target's draw mode.
 */
package org.belrerio.set.mode.newround;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

public class NewRoundDialog implements SetView {

  /**
   * Source category whose bracket supplies the competitors; getPanel returns it.
   */
  private CategoryInfo category;
  /**
   * Target category looked up in drawFromCategory; it receives the moved registrations and the
   * seeds.
   */
  private CategoryInfo selectedCategory;
  /**
   * Bracket tree of the source category, built in showRoundDialog and reused by drawFromCategory,
   * which clears and refills its node list.
   */
  private SearchTree drawTree;
  /**
   * After showRoundDialog it holds both loaded lists merged; a competitor whose abbreviated name
   * is in it is not moved or seeded.
   */
  private ArrayList<String> existingNames;
  /**
   * Second list filled by DeleteListLoader; it is only used to be merged into existingNames.
   */
  private ArrayList<String> otherNames;
  /**
   * Number of first names loaded from the target, and the length given to poolExtras.
   */
  private int poolCount;
  private String poolNames[];
  private String poolPositions[];
  /**
   * Club values, used only to build the suffix appended to each entry of poolPositions.
   */
  private String poolPositionKeys[];
  /**
   * One empty string per participant, passed as the last argument to every draw panel.
   */
  private String poolExtras[];
  /**
   * Tree level to collect. Values 4, 3 and 2 pick the TOP 16, TOP 8 and TOP 4 titles and their log
   * and message texts; any other value uses the "Semi Final" title and the generic not-found
   * message. The constructor always replaces this default.
   */
  private int roundLevel = 3;

  /**
   * Stores the inputs and runs the dialog at once, so construction waits on the modal option
   * dialog.
   */
  public NewRoundDialog(CategoryInfo category,int roundLevel) {
    this.category = category;
    this.roundLevel = roundLevel;
    showRoundDialog();
  }

  /**
   * Prepares the tree and the skip list, then asks for the round name. Ok copies the source into a
   * category with the typed name, unless one already exists, and transfers into it. The second
   * button opens the category report list instead. Cancel or closing the dialog does nothing.
   */
  public void showRoundDialog() {
    // 1. Build tree
    drawTree = BracketBuilder.buildTree(category,DrawOptionFormatter.currentDrawOption());
    // 2. Load DB List of delete and abtausch
    existingNames = new ArrayList<>();
    otherNames = new ArrayList<>();
    DeleteListLoader.loadDeleteLists(category, existingNames, otherNames);
    // Merged so that one contains check in drawFromCategory covers both lists.
    existingNames.addAll(otherNames);
    // 3. Ask for the name of the new round
    JPanel pmain = new JPanel();
    pmain.setLayout(new GridLayout(2, 1));
    JLabel lname = new JLabel("Name of new round:");
    lname.setHorizontalAlignment(SwingConstants.LEFT);
    JTextField tfname = new JTextField();
    pmain.add(lname);
    pmain.add(tfname);
    String title="Semi Final";
    if (this.roundLevel==4)
        title="TOP 16";
    if (this.roundLevel==3)
        title="TOP 8";
    if (this.roundLevel==2)
        title="TOP 4";
    // The default text is the category name plus the title; for example, level 3 on a category
    // named "U18" gives "U18 TOP 8". The same string is used as the dialog title.
    tfname.setText(category.getCategoryName()+" "+title);
    Object[] options1 = { "Ok", "Select from list of categories", "Cancel" };
    // showOptionDialog returns the index of the chosen button, so 0 (YES_OPTION) is Ok and 1
    // (NO_OPTION) is the list button; Cancel or closing gives other values and passes both checks
    // below.
    int response = JOptionPane.showOptionDialog(null, pmain, category.getCategoryName()+" "+title,
        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
    if (response == JOptionPane.YES_OPTION) {
      String catnameadd = tfname.getText().trim();
      // A true result from the check, with a length limit of 250, rejects the name and nothing is
      // created.
      if (InputValidator.checkQuotedTextReport(catnameadd, false, 250)) {
        new MessageDialog(Translator.translate("valid.input.wrong"));
      } else {
        String catnewname = catnameadd;
        CategoryInfo catnew=new CategoryInfo();
        // Copying is skipped when the name is already taken, so pressing Ok twice with the same
        // name reuses the existing category.
        if (!CategoryCopier.hasCategoryNamed(catnewname)) {
          CategoryCopier.copyCategorySaved(this.category, catnew, catnewname);
        }
        // Read again by name so that catnew is the stored record in both cases; its number drives
        // the transfer.
        catnew=CategoryDao3.findByName(catnewname);
        // 4. Get seeded from new category
        drawFromCategory(catnew.getCategoryNumber());
      }
    }
    if (response==JOptionPane.NO_OPTION) {
       // Opens the report list with the source name and 0, passing this object as its view.
       new ReportLauncher(Translator.translate("point.list.create.new.category"),Translator.translate("statistics.cats"),
               NewRoundDialog.this, this.category.getCategoryName(), 0);
    }
  }

  /**
   * Only showError and getPanel carry behaviour; this override and the other empty ones do
   * nothing.
   */
  @Override
  public void setName(String data) {

  }

  @Override
  public void showMessage(String data) {
  }

  /**
   * Treats the text as a category number and runs the transfer into that category; text that is
   * not an integer only prints a stack trace.
   */
  @Override
  public void showError(String data) {
    try {
      int catid = Integer.parseInt(data);
      drawFromCategory(catid);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return;
  }

  @Override
  public void showTitle(String data) {
  }

  @Override
  public void hideDialog() {
  }

  @Override
  public void createScreenshot() {
  }

  @Override
  public void setLabels(String registrationNumber, String name) {

  }

  @Override
  public void setStatus(String data) {

  }
  
  /**
   * Moves the competitors at roundLevel of the source tree into category catid and opens its draw.
   * It proceeds only when CategoryCopier reports the same type and name and the target number
   * differs from the source; otherwise a message is shown and nothing is changed.
   */
  private void drawFromCategory(int catid) {
      MainFrame.getInstance().getLogger().info("Selected category: "+catid);
      selectedCategory = CategoryDao3.findByNumber(catid);
      // Settings for the current event are loaded before the checks; the draw mode read here later
      // picks the draw panel.
      CompetitionSettings catev=CategoryDao2.loadCategoryForEvent(selectedCategory.getCategoryNumber(), EventData.getInstance().getNumber());
      if (CategoryCopier.sameCategoryType(category, selectedCategory) && CategoryCopier.sameCategoryName(category, selectedCategory)) {
         if (selectedCategory.getCategoryNumber() != category.getCategoryNumber()) {
            // When hasCategoryInVersion is false, the evaluation is copied from the source with
            // value 5; otherwise only the round robin value in catev is set to 5 and saved.
            boolean catusedforevent=CategoryCopier.hasCategoryInVersion(selectedCategory);
            if (catusedforevent==false) {
               CategoryCopier.copyEvaluationWithDrawMode(category, selectedCategory, 5);
            }
            else {
               catev.setRoundRobin(5);
               CategoryDao2.updateCategorySettings(catev);
            }
            // Clearing first keeps nodes from an earlier call out of the list. collectLevel then
            // fills the list with the nodes of roundLevel, and the sort fixes the order that
            // becomes the seed order.
            drawTree.clearNodes();            
            drawTree.collectLevel(roundLevel, null);
            drawTree.sortAscending();
            int entrycounter = 0;
            for (int i=0; i<drawTree.getNodes().size();i++) {
               // Nodes with nameId 0 or less hold no competitor and are skipped.
               if (drawTree.getNodes().get(i).getNameId()>0) {
                     Athlete ath=CompetitorFactory.resolveCompetitor(category, drawTree.getNodes().get(i).getFirstName()+" "+drawTree.getNodes().get(i).getLastName(), true);
                     if (this.roundLevel ==4) {
                        MainFrame.getInstance().getLogger().info("Write to database athlete of round of last sixteen: "+ath.getName());
                     }
                     if (this.roundLevel ==3) {
                        MainFrame.getInstance().getLogger().info("Write to database quarter finalist: "+ath.getName());
                     }
                     if (this.roundLevel ==2) {
                        MainFrame.getInstance().getLogger().info("Write to database semi finalist: "+ath.getName());
                     }
                     // Seeds count only moved competitors. For sorted nodes A, B and C, where B's
                     // abbreviated name is in existingNames, A gets seed 1 and C gets seed 2.
                     if (existingNames.contains(DisplayNameUtil.abbreviatedName(category, drawTree.getNodes().get(i).getFirstName()+" "+drawTree.getNodes().get(i).getLastName(), true))==false) {
                        RegistrationQueries.moveRegistration(selectedCategory, category,ath ,true);
                        // A team value of "t" seeds by name through setTeamSeed; any other value
                        // seeds individually by registration number.
                        if (category.getTeam().equals("t")==false) {
                           SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), selectedCategory.getCategoryNumber(), ath.getRegistrationNumber(),entrycounter+1);
                        }
                        else {
                           SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), selectedCategory.getCategoryNumber(), ath.getName(),entrycounter+1);
                        }
                        entrycounter++;
                     }
               }
            }
            // Nothing was moved, so no draw is opened; the settings change above has already been
            // saved.
            if (entrycounter==0) {
               if (this.roundLevel ==4) {
                  new MessageDialog(Translator.translate("point.list.generatefromtree.roundofsixteen.notfound"));
                  return;
               }
               else if (this.roundLevel ==3) {
                  new MessageDialog(Translator.translate("point.list.generatefromtree.quarterfinalists.notfound"));
                  return;
               }
               else if (this.roundLevel ==2) {
                  new MessageDialog(Translator.translate("point.list.generatefromtree.semifinalists.notfound"));
                  return;
               }
               else {
                  new MessageDialog(Translator.translate("error.data.notfound"));
                  return;
               }
            }
            
            try {
               final String format = DrawOptionFormatter.currentDrawOption();               
               // Participants are read back from the target in ascending order, using the current
               // draw option format.
               CategoryNames categoryNames = ParticipantLoader.loadParticipants(selectedCategory, format, false, false, "ASC", "");
               // poolNames takes the first names, poolPositions the last names and
               // poolPositionKeys the clubs.
               poolCount = categoryNames.getFirstNames().length;
               poolNames = categoryNames.getFirstNames();
               poolPositions = categoryNames.getLastNames();
               poolPositionKeys = categoryNames.getClubs();

               poolExtras = new String[poolCount];
               for (int i = 0; i < poolExtras.length; i++)
                   poolExtras[i] = "";

               // combine club name & nation if needed
               try {
                   // Each last name gets the club suffix for its club key. An exception ends the
                   // loop silently and leaves the later entries without a suffix.
                   for (int i = 0; i < this.poolPositions.length; i++)
                       this.poolPositions[i] = this.poolPositions[i] + DrawOptionFormatter.clubOptionSuffix(format, poolPositionKeys[i]);
               } catch (Exception ex) {
               }
               // open the draw matching the category's draw mode
               if (catev.getDrawMode() == 14 || catev.getDrawMode() == 20  || catev.getDrawMode() == 34) {
                   // Draw modes 14, 20 and 34 use PointsDrawPanel. Every branch passes pool 1 and
                   // the same arrays, then calls one method on the panel with true.
                   PointsDrawPanel pt = new PointsDrawPanel(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras);
                      // The panel is also given the source category number.
                      pt.setCatId(category.getCategoryNumber());
                      pt.performDraw(true);
               }
               else if (catev.getDrawMode() == 19 || catev.getDrawMode() == 22) {
                      PointsDrawWindow pt = new PointsDrawWindow(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras);
                      pt.saveDraw();
               }
               else if (catev.getDrawMode() == 21) {
                  PointListFrame2 pt = new PointListFrame2(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras);
                  pt.saveAll(true);
               }
               else if (catev.getDrawMode() == 27 || catev.getDrawMode() == 28 || catev.getDrawMode() == 46) {
                  PointsDrawPanel2 pt = new PointsDrawPanel2(selectedCategory,1, poolNames, poolPositions, null, 1, true, poolExtras);
                  pt.exportDraw(true);
               }
               else if (catev.getDrawMode() == 41) {
                  PointsPoolFrame pt = new PointsPoolFrame(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras);
                  pt.saveData(true);
               }
               else if (catev.getDrawMode() == 43 || catev.getDrawMode() == 50) {
                  PoolPointsDrawFrame pt = new PoolPointsDrawFrame(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras);
                  pt.saveScores(true);
               }
               else if (catev.getDrawMode() == 48) {
                 PointsDrawPanel3 pt = new PointsDrawPanel3(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras,true);
                 pt.print(true);
              }
               else {
                  // Any draw mode not matched above uses ScoreTablePanel.
                  ScoreTablePanel pt = new ScoreTablePanel(selectedCategory, 1, poolNames, poolPositions, null, 1, true, poolExtras);
                  pt.printReport(true);
               }
           } catch (Exception ex) {
              // A failure while loading or drawing is shown as the exception text; the
              // registrations and seeds written above remain.
              ex.printStackTrace();
              new MessageDialog(ex.toString());
           }       
         }
         else {
            // Reached when the target number equals the source number, so a category cannot feed
            // itself.
            new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
         }
      } else {
         // Reached when the type or name check fails.
         new MessageDialog(selectedCategory.getCategoryName()+": "+Translator.translate("cat.merge.split.error.notsametype"));
      }
  }

  @Override
  public CategoryInfo getPanel() {
     // Returns the source category, not the target.
     return this.category;
  }

}
