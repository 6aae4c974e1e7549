/*
 * Builds repechage name maps from a bracket tree. For each node collected at level 1 (root) or
 * level 2, it takes the competitor at that node and walks down the tree along that competitor's
 * path, recording the opponent met at each level. buildRepecharge builds a new tree with
 * TreeBuilder and resolves names through fieldpos, Vorname and Nachname using indexOfPosition and
 * collectNames. buildRepechargeFromTree works on a tree passed in, reads names stored on its
 * nodes, and walks with collectNamesAt. Collected indices 0 and 1 count as pool 1 and all later
 * ones as pool 2, which decides the error dialog shown and, outside root, whether a side is
 * processed at all.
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

/**
 * Only static methods and no fields, so nothing is kept between calls; each builder returns a new
 * map.
 */
public class RepechargeNames {
 
    
    /* Baut die Liste der Repecharge
     */
    public static Map<Integer, String>buildRepecharge(int start, int ebenen, int []fieldpos, String []Vorname, String []Nachname, boolean root){
       
        // The TreeMap keeps entries in ascending fieldpos index order; a later put for the same
        // index replaces the earlier name.
        Map<Integer, String> repmap=new TreeMap<>();
        SearchTree baum= TreeBuilder.buildTree(start, ebenen);
        // The node list is cleared before collectLevel so the loop below reads only what this
        // collection adds.
        baum.clearNodes();
        if(root){
            baum.collectLevel(1, baum.getRoot());
        }else{
            baum.collectLevel(2, baum.getRoot());
            
        }
       
        for (int i=0;i<baum.getNodes().size();i++){
            if (i<2){
                // The node key becomes an index into the name arrays. On the 99999 sentinel no
                // name can be built, so only the pool 1 dialog appears and the loop moves on to
                // the next node.
                int startpool1=indexOfPosition(baum.getNodes().get(i).getKey(),fieldpos);
                if (startpool1==99999){
                    new MessageDialog(Translator.translate("draw.repecharge.error.pool1"));// Fehler auf Pool 1
                }else{
// name
                    String lookfor=Vorname[startpool1]+ " "+Nachname[startpool1];
// kinder ?
                    collectNames(lookfor, baum.getNodes().get(i),fieldpos,Vorname,Nachname,repmap);
                }
           }else{
                // Same lookup for collected indices 2 and up; a miss shows the pool 2 dialog
                // instead.
                int startpool2=indexOfPosition(baum.getNodes().get(i).getKey(),fieldpos);
                if (startpool2==99999){
                    new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));// Fehler auf Pool 2
                }else{
// name
                    String lookfor=Vorname[startpool2]+ " "+Nachname[startpool2];
// kinder ?
                    collectNames(lookfor, baum.getNodes().get(i),fieldpos,Vorname,Nachname,repmap);
                }   
          }
        }

        // Empty if every lookup failed or no collected node had two children.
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
      * At a node with two children, turns both child keys into names. If child 0 carries lookfor,
      * child 1's name is stored under its fieldpos index and the walk continues in child 0;
      * otherwise child 0's name is stored and the walk continues in child 1. Recursion ends at a
      * node lacking a child, or where neither key is in fieldpos. Example: children at indices 2
      * and 5 with lookfor at index 2 put the name at 5 under key 5, then descend into child 0.
      */
     public static void collectNames(String lookfor,TreeNode n,int []fieldpos, String []Vorname, String []Nachname,Map<Integer, String> repmap){
        if ((n.getChildren()[0]!=null) && (n.getChildren()[1]!=null)){   
            int keynode1=n.getChildren()[0].getKey();    
            int keynode2=n.getChildren()[1].getKey(); 
            int pos=indexOfPosition(keynode1,fieldpos);   
            int pos2=indexOfPosition(keynode2,fieldpos);   
            if ((!(pos==99999))|| (!(pos2==99999))){ 
                // A side that was not found keeps "". That can never equal lookfor, which always
                // contains a space, so a missing child 0 sends the walk into child 1.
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
                      collectNames(lookfor,n.getChildren()[0],fieldpos,Vorname,Nachname,repmap);
                }else{
                      if (!(pos==99999)){
                          repmap.put(pos, name1);
                      }
                      collectNames(lookfor,n.getChildren()[1],fieldpos,Vorname,Nachname,repmap); 
                }  
          }
       }   
    }  

    /**
     * The result keys are each child node key plus 10000*(collected index+1), so entries from
     * different collected nodes stay apart; e.g. key 5 under collected index 2 becomes 30005. The
     * result is a HashMap, so its iteration order is not sorted. This also changes the node list
     * of the baum passed in.
     */
    public static HashMap<Integer, String>buildRepechargeFromTree(SearchTree baum, boolean root){
       
        HashMap<Integer, String> repmap=new HashMap<>();
        baum.clearNodes();
        if(root){
            baum.collectLevel(1, baum.getRoot());
        }else{
            baum.collectLevel(2, baum.getRoot());
            
        }
       
        // In root mode, any collected node without a first name shows the pool dialog and returns
        // an empty map, dropping entries that earlier nodes already added.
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
                    collectNamesAt(lookfor, baum.getNodes().get(i),repmap,   10000*(i+1));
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
                    collectNamesAt(lookfor, baum.getNodes().get(i),repmap, 10000*(i+1));  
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
                      collectNamesAt(lookfor, baum.getNodes().get(i),repmap, 10000*(i+1));
                   }
                }

           }else{
                if (ispool2ok){
                     // teste ob erster Name vorliegt
                    if (baum.getNodes().get(i).getFirstName().equals("")){
                        // Reached only for an empty node at index 4 or later. It clears everything
                        // gathered so far, pool 1 included, and ends the loop.
                        new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));// Fehler auf Pool 2
                        repmap.clear();
                        break;
                   }
// name
                    String lookfor=baum.getNodes().get(i).getFirstName()+ " "+baum.getNodes().get(i).getLastName(); 
                    collectNamesAt(lookfor, baum.getNodes().get(i),repmap, 10000*(i+1));
                } 
          }
        }

        return repmap;
    }
 
 /**
  *  addto ->addiere addto zu key um Baum zu erkennen
  */
     public static void collectNamesAt(String lookfor,TreeNode n,Map<Integer, String> repmap,int addto){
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
                      // An opponent without a first name is not stored, but the walk still
                      // descends into lookfor's child.
                      if (!(n.getChildren()[1].getFirstName().equals(""))&&(!(keynode2==99999))){
                          repmap.put(keynode2+addto, name2); // Teilnehmer2
                      }   
                      collectNamesAt(lookfor,n.getChildren()[0],repmap,addto);
                }else{
                    if (!(n.getChildren()[0].getFirstName().equals(""))&&(!(keynode1==99999))){
                          repmap.put(keynode1+addto, name1); // Teilnehmer1
                      } 
                      collectNamesAt(lookfor,n.getChildren()[1],repmap,addto); 
                }  
          }
       }   
    }  
    
  
}
