/*
 * Turns typed JSON, where each value sits in an object keyed by a type label, into plain values.
 * printFile reads a fixed file line by line, and convertLine parses each line, unwraps it through
 * the recursive unwrapValue and keeps its "pss" field. Each result is printed framed by Protocol's
 * STX and ETX bytes. toPlainMap does a similar unwrapping for Maps that are already parsed.
 */
package org.belrerio.set.utils.aws;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.belrerio.set.server.display.scoreboard.Protocol;
import org.belrerio.set.io.TextFileReader;

public class AWSTools
{

	public static void main(String[] args) 
	{
	  printFile();

	}
	
	public static void printFile()
	{
	    TextFileReader readfile = new TextFileReader("temp/d2xyhczd2a74jl4k54ssjlejde.json", true);
	  
		String strline = "";
		while ((strline=readfile.readLine())!=null )
		{
		  // A line that fails to convert still prints, as just the two framing characters.
		  String pssmessage = new String(new byte[] { Protocol.STX })+convertLine(strline)+new String(new byte[] { Protocol.ETX });
		  System.out.println(pssmessage);
		}
	}
	
	public static String convertLine(String line)
	{
		String retstr = "";
	     try 
	     {
	         ObjectMapper objectMapper = new ObjectMapper();
	         JsonNode jsonNode = objectMapper.readTree(line);
	         JsonNode jsonNode2 = unwrapValue(jsonNode);

	         // Example: {"Item":{"pss":{"S":"abc"}}} unwraps to {"pss":"abc"}, so the result is
	         // the quoted JSON string "abc". Any exception in parsing or unwrapping leaves retstr
	         // empty.
	         jsonNode2 = jsonNode2.get("pss");
	         retstr =  objectMapper.writeValueAsString(jsonNode2);
	    } 
	    catch (Exception e) 
	    {
	    }
		return retstr;
	}
	    
	    // Entfernt die DynamoDB-Typkennungen (S, N, L, M, ...) rekursiv
	    public static JsonNode unwrapValue(JsonNode node) 
	    {
	    	// Only the first field name is read, so the type label must be the node's first key;
	    	// an object with no fields throws NoSuchElementException.
	    	String type = node.fieldNames().next();
	      
	    	switch (type)
	      {
		      case "S": 
		      case "NS":
		      case "SS":
			  	case "N": return node.get(type);
			  	case "BOOL": return node.get(type);
			  	// NULL becomes a Java null rather than a JSON null node.
			  	case "NULL": return null;
			  	case "L":
		    	  ArrayNode arr = JsonNodeFactory.instance.arrayNode();
			       node.withArray(type).forEach(item -> arr.add(unwrapValue(item)));
			       return arr;
	
		  	  	case "M":
			        ObjectNode out = JsonNodeFactory.instance.objectNode();
			        node.get(type).fieldNames().forEachRemaining(key ->  
					       { JsonNode value = unwrapValue(node.get(type).get(key));
						        out.set(key, value);   
				       });
					   return out;
		      }
  
		      
		      // Any other label, such as an outer wrapper key, is handled like M: each field of
		      // its object is unwrapped in turn.
		      ObjectNode out2 = JsonNodeFactory.instance.objectNode();
		      node.get(type).fieldNames().forEachRemaining(key ->  
		       { JsonNode value = unwrapValue(node.get(type).get(key));
		        out2.set(key, value);   
		       });
		      return out2;
	    	
	    }
	    
	    /**
	     * Flattens parsed typed values held in Maps. N wins when both N and S are present, and
	     * values are stored as given, without number conversion.
	     */
	    public static Map<String, Object> toPlainMap(Map in_curMap )
	    {
	      	  
	      	  Map<String, Object> finalKeyValueMap = new HashMap<String, Object>();
	      	  Iterator it = in_curMap.entrySet().iterator();
			  while (it.hasNext()) 
			  {
				  Map.Entry pair = (Map.Entry)it.next();
				  Map typedValue = (Map)pair.getValue();
				  
				  if ((typedValue.get("N") == null) && (typedValue.get("S") == null))
				  {
					  if (typedValue.get("M") != null)
					  {
						  Map valueMap = (Map)pair.getValue();
						  Map mapValue = (Map)valueMap.get("M");
						  finalKeyValueMap.put(pair.getKey().toString(), toPlainMap(mapValue));
					  }
					  else if (typedValue.get("L") != null)
					  {
						  Map valueMap = (Map)pair.getValue();
						  ArrayList listValue = (ArrayList)valueMap.get("L");
						  // From a list, only the first element's M map is kept; an empty list
						  // leaves the key out entirely.
						  if (listValue.size() > 0)
						  {
							  Map firstElement = (Map)listValue.get(0);
							  Map firstElementMap = (Map)firstElement.get("M");
			                finalKeyValueMap.put(pair.getKey().toString(), toPlainMap(firstElementMap));
						  }
					  }
					  else
					  {
						  // A value with none of N, S, M or L is recursed into as if it were
						  // itself an attribute map.
						  Map valueMap = (Map)pair.getValue();
						  
						  finalKeyValueMap.put(pair.getKey().toString(), toPlainMap(valueMap));
					  }
					  
				  }
				  else if (typedValue.get("N") != null)
				  {
					  finalKeyValueMap.put(pair.getKey().toString(), typedValue.get("N"));
				  }
				  else if (typedValue.get("S") != null)
				  {
					  finalKeyValueMap.put(pair.getKey().toString(), typedValue.get("S"));
				  }
				  
			  } //end while
			  // Prints on every call, including each nested recursion.
			  System.out.println(finalKeyValueMap.toString());
			  return finalKeyValueMap;
	    }

}
