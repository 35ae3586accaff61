/*
 * Helpers for instrumenting flow services: they inspect flow element structure, name invoked
 * services, match tree elements by namespace name and complete index paths from
 * ExecPathItem.getPath, where cleanCurrentPath relies on indexOf.
 */
package wm.bci.stats;

import com.wm.lang.flow.FlowElement;
import com.wm.lang.flow.FlowInvoke;
import com.wm.lang.flow.FlowMapForEach;
import com.wm.lang.flow.FlowMapInvoke;
import com.wm.lang.flow.FlowPathInfo;
import com.wm.lang.flow.MapIf;
import com.wm.lang.ns.NSService;

import java.lang.reflect.Field;

public class HandlerUtil {

  public static final String SEPARATOR_PATH_MAPACTION = ";";
  public static final String EMPTY_STRING = "";

  /**
   * True when the grandparent is a FlowMapForEach; a null parent gives false.
   */
  protected boolean isParentFlowMapForEach(FlowElement node) {
    // service is content of a map for each step
    return node.getParent() != null && node.getParent().getParent() instanceof FlowMapForEach;
  }

  protected String flowElementService(FlowElement element) {
    if (element instanceof FlowMapInvoke) return ((FlowMapInvoke) element).getService().getFullName();
    if (element instanceof FlowInvoke) return ((FlowInvoke) element).getService().getFullName();
    return null;
  }

  /**
   * A match predicate, not an ordering: 0 only when the instruction's NSName equals the service's
   * full name, 1 otherwise, including null or empty names.
   */
  protected Comparable<Instruction> nsSvcComparable(NSService jsvc) {
    return new Comparable<Instruction>() {
      @Override
      public int compareTo(Instruction inst) {
        if (inst == null) return 1;
        if (inst.NSName == null || inst.NSName.isEmpty()) return 1;
        if (!inst.NSName.equals(jsvc.getNSName().getFullName())) return 1;
        return 0;
      }
    };
  }

  /**
   * Replaces a trailing invalid_index segment with the child's index among the parent's nodes:
   * "-1/2/-1" with the child at index 3 becomes "-1/2/3". An unfound child gives -1, leaving the
   * path unchanged; any exception yields "-1".
   */
  protected String cleanCurrentPath(String currentPath, FlowElement parent, FlowElement child) {
    try {
      if (currentPath.endsWith(ExecPathItem.invalid_index)) {
        currentPath = currentPath.substring(0, currentPath.length() - ExecPathItem.invalid_index.length());
        currentPath = currentPath.concat(String.valueOf(indexOf(parent.getNodes(), child)));
      }
      return currentPath;
    } catch (Exception e) {
      return ExecPathItem.invalid_index;
    }
  }

  protected int indexOf(FlowElement[] children, FlowElement child) {
    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        boolean mapIfChildPathMatched = true;

        // for MapIf elements the paths up to the last map action separator must match as well
        if (child instanceof MapIf || children[i] instanceof MapIf) {
          // A path without ";" makes substring throw; from cleanCurrentPath that ends as "-1".
          String originalChildPath = FlowPathInfo.current().createPath(children[i]);
          originalChildPath = originalChildPath.substring(0, originalChildPath.lastIndexOf(SEPARATOR_PATH_MAPACTION));
          String currentChildPath = FlowPathInfo.current().createPath(child);
          currentChildPath = currentChildPath.substring(0, currentChildPath.lastIndexOf(SEPARATOR_PATH_MAPACTION));
          mapIfChildPathMatched = originalChildPath.equals(currentChildPath);
        }

        if (children[i].equals(child) && mapIfChildPathMatched) return i;
      }
    }
    return -1;
  }

  // Instrument Utility
  // get field value of a class instance
  public Object getFieldvalue(Class<?> fromClass, Object fromObject, String fieldName) {
    Throwable error = null;
    try {
      Field field = fromClass.getDeclaredField(fieldName);
      field.setAccessible(true);
      return field.get(fromObject);
    } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
      error = e.getCause();
    } catch (Throwable t) {
      error = t;
    }
    return error;
  }

  /**
   * Exact, case-sensitive match against six names; null gives false.
   */
  public boolean isServiceTypeElement(String flowType) {
    return ("ROOT".equals(flowType) || 
        "service".equals(flowType) || 
        "java/unknown".equals(flowType) || 
        "java/default".equals(flowType) || 
        "java/c".equals(flowType) ||
        "AdapterService/unknown".equals(flowType));
  }
}
