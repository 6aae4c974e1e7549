/*
 * Collects repechage names the same way as RepechargeNames, but every walk carries a round counter
 * and stops once it passes STOP_ROUND. Both builders start the counter at STOP_ROUND, so each walk
 * looks only at the two children of a collected node. That yields at most one entry per collected
 * node, the direct opponent there. Names come either from the fieldpos, Vorname and Nachname
 * arrays (buildRepecharge, collectNames) or from the nodes of a given tree
 * (buildRepechargeFromTree, collectNamesAt). Collected indices 0 and 1 form pool 1 and later ones
 * pool 2.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RepechargeNamesLimited {
    
    /**
     * Depth limit for both walks. The builders also pass this value as the starting counter, so
     * the first recursive call already exceeds it and returns. Changing the constant alone
     * therefore keeps walks at one level; deeper walks need a lower start passed to collectNames
     * or collectNamesAt.
     */
    public static final int STOP_ROUND=1;
    
       /* Baut die Liste der Repecharge
     * Anders als bei RepechargeNames muss hier berücksichtigt werden, dass nur bis zu einem
     * bestimmten Level geschaut werden darf
     */
    public static Map<Integer, String>buildRepecharge(int start, int ebenen, int []fieldpos, String []Vorname, String []Nachname, boolean root){
       
        // Sorted by fieldpos index; a duplicate index keeps only the name put last.
        Map<Integer, String> repmap=new TreeMap<>();
        SearchTree baum= TreeBuilder.buildTree(start, ebenen);
        // Clearing before collectLevel limits the list read by the loop to this level's nodes.
        baum.clearNodes();
        // root collects level 1, otherwise level 2 is collected.
        if(root){
            baum.collectLevel(1, baum.getRoot());
        }else{
            baum.collectLevel(2, baum.getRoot());
            
        }
       
        for (int i=0;i<baum.getNodes().size();i++){
            if (i<2){
                // A 99999 result means the node key is not in fieldpos; only the dialog appears,
                // and the following nodes are still processed.
                int startpool1=indexOfPosition(baum.getNodes().get(i).getKey(),fieldpos);
                if (startpool1==99999){
                     new MessageDialog(Translator.translate("draw.repecharge.error.pool1"));// Fehler auf Pool 1
                }else{
// name
                    String lookfor=Vorname[startpool1]+ " "+Nachname[startpool1];
// kinder ?
                    collectNames(lookfor, baum.getNodes().get(i),fieldpos,Vorname,Nachname,repmap,STOP_ROUND);
                }
           }else{
                // Collected indices 2 and up are pool 2; a miss here shows the pool 2 dialog.
                int startpool2=indexOfPosition(baum.getNodes().get(i).getKey(),fieldpos);
                if (startpool2==99999){
                    new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));// Fehler auf Pool 2
                }else{
// name
                    String lookfor=Vorname[startpool2]+ " "+Nachname[startpool2];
// kinder ?
                    collectNames(lookfor, baum.getNodes().get(i),fieldpos,Vorname,Nachname,repmap,STOP_ROUND);
                }   
          }
        }

        // Holds at most one name per collected node, fewer when lookups fail or indices repeat.
        return repmap;
    }
    /*
    * Zwei Funktionen zum Aufbau der Liste aus Namen   
    */
    /**
     * bestimme ab welcher Stelle in fieldpos[] der Streiter mit Key=pos steht;
     * wenn nicht gefunden, dann wird unhoffentlich 99999 zurück gegeben
     */
    public static int indexOfPosition(int pos,int []fieldpos){
        int posfound=99999;
        for (int i=0;i<fieldpos.length;i++){
            if (fieldpos[i]==pos){
                posfound=i;
                break;
            }
        }        
        return posfound;
    }
    
 
     /**
      * The guard runs before n is touched, so a call with stopround above STOP_ROUND does nothing
      * even when n has children. Example with STOP_ROUND 1: called with 1, children at indices 3
      * and 6 with lookfor at 3 put index 6's name; the recursive call with 2 returns at once.
      */
     public static void collectNames(String lookfor,TreeNode n,int []fieldpos, String []Vorname, String []Nachname,Map<Integer, String> repmap,int stopround){
         if (stopround>STOP_ROUND){
             return;
         }
        if ((n.getChildren()[0]!=null) && (n.getChildren()[1]!=null)){   
            int keynode1=n.getChildren()[0].getKey();    
            int keynode2=n.getChildren()[1].getKey(); 
            int pos=indexOfPosition(keynode1,fieldpos);   
            int pos2=indexOfPosition(keynode2,fieldpos);   
            // Skipped when neither child key is in fieldpos, which ends the walk there.
            if ((!(pos==99999))|| (!(pos2==99999))){ 
                String name1="";           
                String name2="";  
                if(!(pos==99999)){
                    name1=Vorname[pos]+" "+Nachname[pos];
                }
                if(!(pos2==99999)){
                    name2=Vorname[pos2]+" "+Nachname[pos2];
                }
// wenn name1==lookfor, dann kommt name2 auf Repechlist
                if(name1.equals(lookfor)){
                      if (!(pos2==99999)){
                          repmap.put(pos2, name2);
                      }
                      collectNames(lookfor,n.getChildren()[0],fieldpos,Vorname,Nachname,repmap,stopround+1);
                }else{
                      if (!(pos==99999)){
                          repmap.put(pos, name1);
                      }
                      collectNames(lookfor,n.getChildren()[1],fieldpos,Vorname,Nachname,repmap,stopround+1); 
                }  
          }
       }   
    }  

    /**
     * Each stored key is the child node key plus 10000*(collected index+1); e.g. child key 7 under
     * collected index 1 is stored as 20007. The result is a HashMap, so it is unordered. The node
     * list of the given tree is rebuilt as a side effect.
     */
    public static HashMap<Integer, String>buildRepechargeFromTree(SearchTree baum, boolean root){
       
        HashMap<Integer, String> repmap=new HashMap<>();
        baum.clearNodes();
        if(root){
            baum.collectLevel(1, baum.getRoot());
        }else{
            baum.collectLevel(2, baum.getRoot());
            
        }
       
        // In root mode, one collected node without a first name shows the dialog and discards all
        // entries, returning an empty map.
        if (root){
        
            for (int i=0;i<baum.getNodes().size();i++){
                if (i<2){
                   // teste ob erster Name vorliegt
                    if (baum.getNodes().get(i).getFirstName().equals("")){
                         new MessageDialog(Translator.translate("draw.repecharge.error.pool1"));// Fehler auf Pool 1
                        repmap.clear();
                        return repmap;
                    }
           // name
                    String lookfor=baum.getNodes().get(i).getFirstName()+ " "+baum.getNodes().get(i).getLastName();
// kinder ?
                    collectNamesAt(lookfor, baum.getNodes().get(i),repmap,   10000*(i+1),STOP_ROUND);
               }else{
                    // teste ob erster Name vorliegt
                    if (baum.getNodes().get(i).getFirstName().equals("")){
                       new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));// Fehler auf Pool 2
                        repmap.clear();
                        return repmap;
                    }
// name
                    String lookfor=baum.getNodes().get(i).getFirstName()+ " "+baum.getNodes().get(i).getLastName();
// kinder ?
                    collectNamesAt(lookfor, baum.getNodes().get(i),repmap, 10000*(i+1),STOP_ROUND);  
              }
            }
            return repmap;
        } 
        // sammle leere nodes
        ArrayList<Integer> emptynode=new ArrayList<>();
        for (int i=0;i<baum.getNodes().size();i++){ 
            if(baum.getNodes().get(i).getFirstName().equals("")){
                emptynode.add(i);
            }
        }
// je nach dem welcher Pool nicht full, ist repecharge auf dieser Seite komplett blockiert        
        boolean ispool1ok=false;
        boolean ispool2ok=false;
        // Pool 1 needs names at indices 0 and 1, pool 2 at 2 and 3; a blocked pool is skipped
        // silently while the other pool is still walked.
        if((!emptynode.contains(0))&&(!emptynode.contains(1))){
            ispool1ok=true;
        }
        if((!emptynode.contains(2))&&(!emptynode.contains(3))){
            ispool2ok=true;
        }
        
        for (int i=0;i<baum.getNodes().size();i++){
            if (i<2){
               if (ispool1ok){
                   // teste ob erster Name vorliegt
                   if (baum.getNodes().get(i).getFirstName().equals("")){
                       new MessageDialog(Translator.translate("draw.repecharge.error.pool1"));// Fehler auf Pool 1
                   }else{
           // name
                      String lookfor=baum.getNodes().get(i).getFirstName()+ " "+baum.getNodes().get(i).getLastName();
// kinder ?
                      collectNamesAt(lookfor, baum.getNodes().get(i),repmap, 10000*(i+1),STOP_ROUND);
                   }
                }

           }else{
                if (ispool2ok){
                     // teste ob erster Name vorliegt
                    if (baum.getNodes().get(i).getFirstName().equals("")){
                        // Only an empty node at index 4 or later gets here. It clears entries from
                        // both pools and stops the loop, so the method returns an empty map.
                        new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));// Fehler auf Pool 2
                        repmap.clear();
                        break;
                   }
// name
                    String lookfor=baum.getNodes().get(i).getFirstName()+ " "+baum.getNodes().get(i).getLastName(); 
                    collectNamesAt(lookfor, baum.getNodes().get(i),repmap, 10000*(i+1),STOP_ROUND);
                } 
          }
        }

        return repmap;
    }
 
 /**
  *  addto ->addiere addto zu key um Baum zu erkennen
  */
     public static void collectNamesAt(String lookfor,TreeNode n,Map<Integer, String> repmap,int addto,int stopround){
        if (stopround>STOP_ROUND){
             return;
         }
        if ((n.getChildren()[0]!=null) && (n.getChildren()[1]!=null)){   
            int keynode1=n.getChildren()[0].getKey();    
            int keynode2=n.getChildren()[1].getKey(); 
      
            if ((!(keynode1==99999))|| (!(keynode2==99999))){ 
                String name1="";           
                String name2="";  
                if(!(keynode1==99999)){
                    name1=n.getChildren()[0].getFirstName()+" "+n.getChildren()[0].getLastName();
                }
                if(!(keynode2==99999)){
                    name2=n.getChildren()[1].getFirstName()+" "+n.getChildren()[1].getLastName();
                }
// wenn name1==lookfor, dann kommt name2 auf Repechlist
                if(name1.equals(lookfor)){
                      // A child with an empty first name is not stored, even though its key is
                      // valid.
                      if (!(n.getChildren()[1].getFirstName().equals(""))&&(!(keynode2==99999))){
                          repmap.put(keynode2+addto, name2); // Teilnehmer2
                      }   
                      collectNamesAt(lookfor,n.getChildren()[0],repmap,addto,stopround+1);
                }else{
                    if (!(n.getChildren()[0].getFirstName().equals(""))&&(!(keynode1==99999))){
                          repmap.put(keynode1+addto, name1); // Teilnehmer1
                      } 
                      collectNamesAt(lookfor,n.getChildren()[1],repmap,addto,stopround+1); 
                }  
          }
       }   
    }  
    
  
}
