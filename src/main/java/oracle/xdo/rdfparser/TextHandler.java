/*
 * Builds layout text boxes from text elements and looks up the visual settings of repeating
 * frames.
 */
package oracle.xdo.rdfparser;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.rdfparser.io.RepeatingFrame;
import oracle.xdo.rdfparser.io.Text;
import oracle.xdo.rdfparser.io.TextSegment;
import oracle.xdo.rdfparser.io.VisualSettings;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.TextBox;

public class TextHandler implements GenericHandler{
/**
 * Scans the mixed list in order and returns the first VisualSettings it finds, or null if there is
 * none.
 */
public static VisualSettings getVisualSettings(RepeatingFrame ii)
{
    List completeList =	ii.getGeometryInfoOrGeneralLayoutOrVisualSettings();
    Iterator it = completeList.iterator();
    while(it.hasNext()){
    	Object i= it.next();
    	if(i instanceof VisualSettings){
    		VisualSettings v = (VisualSettings)i;
    		return v;
    	}
    }
    return null;
	
}
/**
 * The parent p is ignored. child must be a Text, and its joined segments become the TextBox
 * content.
 */
public Component handle(Object child, Object p) throws Exception {
	Text text = (Text)child;
	TextBox spaceText = new TextBox(getText(text.getTextSegment()),false);
	return spaceText;
}
/**
 * Concatenates every segment's string in order, starting from an empty string. If the result
 * contains '<' or '>', the literal "tag found" is returned in place of the text.
 */
private String getText(List<TextSegment> textSegment) {
	String result = "";
	for(int i=0;i<textSegment.size();i++){
		result = result+textSegment.get(i).getString();
	}
	if(result.contains(">")||result.contains("<"))
		return "tag found";
	return result;
}
}
