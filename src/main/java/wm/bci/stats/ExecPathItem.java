/*
 * Builds and searches an ordered tree of nodes that each wrap an IDataCodable element, and
 * converts the whole tree to and from nested IData. Children are added through addChild or
 * pushChild, which link the child to its parent, append it to the parent's ordered child list and
 * register it in the search list of the parent and every ancestor, so any node can search its
 * subtree without walking it. The root also keeps a stack of nodes given to pushChild, which
 * popChild and peekChild work on. getPath and getLevel climb parent links, while the iterator
 * descends child lists.
 */
package wm.bci.stats;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.util.coder.IDataCodable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class ExecPathItem<T extends IDataCodable> implements Iterable<ExecPathItem<T>>, IDataCodable {

  public T element;
  public ExecPathItem<T> super_instruction;
  /**
   * Ordered direct children; a child's position here is the index segment getPath writes for it.
   */
  public List<ExecPathItem<T>> sub_instructions;
  /**
   * This node first, then each node later added anywhere below it, in the order added; the find
   * methods scan it and size returns its length, so size counts the whole subtree including this
   * node.
   */
  private List<ExecPathItem<T>> instructionStack;
  /**
   * Used only on the root: the push, pop, peek and dynamic-stack search methods check isRoot and
   * do nothing or return null or 0 on other nodes.
   */
  private transient Stack<ExecPathItem<T>> dynamicStack;
  protected static final String separator = "/";
  /**
   * A path segment for the root, and the index segment that cleanCurrentPath in HandlerUtil
   * replaces.
   */
  protected static final String invalid_index = "-1";

  @Override
  public String toString() {
    return "ExecPathItem [element=" + element.toString() + "]";
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    @SuppressWarnings("unchecked")
    ExecPathItem<T> other = (ExecPathItem<T>) obj;
    if (element == null) {
      if (other.element != null) return false;
    } else if (!element.equals(other.element)) return false;
    return true;
  }

  /**
   * Leaves the lists null; setTypeArgumentClass and then setIData must follow before the node is
   * used.
   */
  public ExecPathItem() {}

  public ExecPathItem(T element) {
    this.element = element;
    sub_instructions = new LinkedList<ExecPathItem<T>>();
    instructionStack = new LinkedList<ExecPathItem<T>>();
    instructionStack.add(this);
    dynamicStack = new Stack<ExecPathItem<T>>();
  }

  public void setElement(T element) {
    this.element = element;
  }

  public void setSuper_instruction(ExecPathItem<T> super_instruction) {
    this.super_instruction = super_instruction;
  }

  public void setSub_instructions(List<ExecPathItem<T>> sub_instructions) {
    this.sub_instructions = sub_instructions;
  }

  public int size() {
    return instructionStack.size();
  }

  public boolean isRoot() {
    return super_instruction == null;
  }

  public boolean isLeaf() {
    return sub_instructions.size() == 0;
  }

  /**
   * Counts parent links by recursion: the root is 0, its children 1, their children 2.
   */
  public int getLevel() {
    if (isRoot()) return 0;
    else return super_instruction.getLevel() + 1;
  }

  /**
   * Builds the path by prepending this node's index and recursing into the parent, the root adding
   * the invalid_index segment first. Example: the second child (index 1) of the root's first child
   * (index 0) gives "1", then "0/1", then "-1/0/1". indexOf matches by element, so a node whose
   * element equals an earlier sibling's gets that sibling's index.
   */
  public String getPath(String childpath) {
    if (isRoot()) return childpath != null ? invalid_index + separator + childpath : invalid_index;
    else {
      String index = String.valueOf(super_instruction.sub_instructions.indexOf(this));
      return super_instruction.getPath(childpath != null ? index + separator + childpath : index);
    }
  }

  @Override
  public IData getIData() {
    // Writes the element under the instruction key; for a node with children the array goes inside
    // that element IData under SubInstruction, giving {instruction: {..., SubInstruction:
    // [{instruction: ...}, ...]}}, the layout setIData reads.
    IData data = IDataFactory.create();
    IDataCursor cursor = data.getCursor();
    IDataUtil.put(cursor, InstWrap.ename(IDataToken.instruction), element.getIData());

    if (isLeaf()) {
      cursor.destroy();
      return data;
    }
    // Fetches the IData just stored, so the child array below lands inside it.
    IData instruction = (IData) IDataUtil.get(cursor, InstWrap.ename(IDataToken.instruction));
    IData[] sub_ins = new IData[sub_instructions.size()];
    // Each child recurses, so the whole subtree is encoded depth-first.
    for (int i = 0; i < sub_ins.length; i++) {
      sub_ins[i] = sub_instructions.get(i).getIData();
    }
    IDataUtil.put(instruction.getCursor(), InstWrap.ename(IDataToken.SubInstruction), sub_ins);
    cursor.destroy();

    return data;
  }

  /**
   * Element class setIData instantiates by reflection; it needs an accessible no-argument
   * constructor, and setIData copies it to each rebuilt child.
   */
  private Class<T> typeArgumentClass = null;

  public void setTypeArgumentClass(Class<T> typeArgumentClass) {
    this.typeArgumentClass = typeArgumentClass;
  }

  /**
   * Prints the stack trace and returns null when the class is unset or cannot be instantiated;
   * setIData then fails on the null.
   */
  private T getTypeInstance() {
    try {
      return typeArgumentClass.newInstance();
    } catch (InstantiationException | IllegalAccessException | NullPointerException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void setIData(IData idata) {
    IDataCursor idc = idata.getCursor();
    IData iData_instruction = IDataUtil.getIData(idc, InstWrap.ename(IDataToken.instruction));
    T paramTypeInstance = getTypeInstance();
    paramTypeInstance.setIData(iData_instruction);
    IDataUtil.getString(paramTypeInstance.getIData().getCursor(), InstWrap.ename(IDataToken.Type));
    setElement(paramTypeInstance);

    setSub_instructions(new LinkedList<ExecPathItem<T>>());
    // The search list restarts with just this node; children added below register themselves and,
    // through their own setIData, their descendants, so it ends in pre-order.
    instructionStack = new LinkedList<ExecPathItem<T>>();
    instructionStack.add(this);

    IDataCursor idc_sub = iData_instruction.getCursor();
    IData[] subInstruction = IDataUtil.getIDataArray(idc_sub, InstWrap.ename(IDataToken.SubInstruction));

    // A missing or empty SubInstruction array means a leaf.
    if (subInstruction == null || subInstruction.length == 0) {
      idc_sub.destroy();
      idc.destroy();
      return;
    }

    for (int i = 0; i < subInstruction.length; i++) {
      IData iData_sub_instruction = IDataUtil.getIData(subInstruction[i].getCursor(), InstWrap.ename(IDataToken.instruction));
      T paramTypeInstance_sub = getTypeInstance();
      paramTypeInstance_sub.setIData(iData_sub_instruction);
      // addChild links and registers the child; the recursive setIData then rebuilds that child's
      // element and children from the same entry.
      ExecPathItem<T> execPathItem = addChild(paramTypeInstance_sub, this);
      execPathItem.setTypeArgumentClass(typeArgumentClass);
      execPathItem.setIData(subInstruction[i]);
    }

    idc_sub.destroy();
    idc.destroy();

  }

  /**
   * Attaches to the given parent, not to this node; this node's lists change only if it is that
   * parent or one of its ancestors.
   */
  public ExecPathItem<T> addChild(T sub_instruction, ExecPathItem<T> parent) {
    ExecPathItem<T> sub_instructionItem = new ExecPathItem<>(sub_instruction);
    sub_instructionItem.super_instruction = parent;
    parent.sub_instructions.add(sub_instructionItem);
    parent.registerSubForSearch(sub_instructionItem);
    return sub_instructionItem;
  }

  public ExecPathItem<T> addChild(T sub_instruction) {
    ExecPathItem<T> sub_instructionItem = new ExecPathItem<>(sub_instruction);
    sub_instructionItem.super_instruction = this;
    sub_instructions.add(sub_instructionItem);
    registerSubForSearch(sub_instructionItem);
    return sub_instructionItem;
  }

  /**
   * Adds a child like addChild and, when push is true and stackHolderNode is a root, pushes the
   * new node onto that root's dynamic stack; a null or non-root holder gets no push.
   */
  public ExecPathItem<T> pushChild(T sub_instruction, ExecPathItem<T> stackHolderNode, boolean push) {
    ExecPathItem<T> sub_instructionItem = new ExecPathItem<>(sub_instruction);
    sub_instructionItem.super_instruction = this;
    sub_instructions.add(sub_instructionItem);
    registerSubForSearch(sub_instructionItem);

    if (stackHolderNode != null && stackHolderNode.isRoot() && push) stackHolderNode.dynamicStack.push(sub_instructionItem);

    return sub_instructionItem;
  }

  public void popChild() {
    if (isRoot() && !dynamicStack.isEmpty()) {
      dynamicStack.pop();
    }
  }

  public ExecPathItem<T> peekChild() {
    if (isRoot() && !dynamicStack.isEmpty()) {
      return dynamicStack.peek();
    }
    return null;
  }

  /**
   * Stack.search gives the 1-based distance from the top of the nearest equal node, or -1; 0 here
   * means not a root or an empty stack.
   */
  @Deprecated
  public int searchChild(T instruction) {
    if (isRoot() && !dynamicStack.isEmpty()) {
      return dynamicStack.search(new ExecPathItem<T>(instruction));
    }
    return 0;
  }

  /**
   * Adds the node here and then to each ancestor's search list up to the root.
   */
  private void registerSubForSearch(ExecPathItem<T> sub_instructionItem) {
    instructionStack.add(sub_instructionItem);
    if (super_instruction != null) super_instruction.registerSubForSearch(sub_instructionItem);
  }

  // Search Section
  public ExecPathItem<T> findTreeNodeInDynamicStack(ExecPathItem<T> stackElement) {
    // Non-root nodes use size 0, skipping the loop and returning null. Scanning from the top makes
    // the most recently pushed match win.
    int size = isRoot() ? dynamicStack.size() : 0;
    for (int i = size - 1; i >= 0; i--) {
      ExecPathItem<T> node = dynamicStack.get(i);
      if (node.element.equals(stackElement.element)) return node;
    }
    return null;
  }

  public ExecPathItem<T> findTreeNode(ExecPathItem<T> stackElement) {
    // Earliest-added match, checking this node first.
    for (ExecPathItem<T> node : instructionStack) {
      if (node.element.equals(stackElement.element)) return node;
    }
    return null;
  }

  public ExecPathItem<T> findLastTreeNode(ExecPathItem<T> stackElement) {
    // Scans from the end, so the most recently added match wins.
    int size = instructionStack.size();
    for (int i = size - 1; i >= 0; i--) {
      ExecPathItem<T> node = instructionStack.get(i);
      if (node.element.equals(stackElement.element)) return node;
    }
    return null;
  }

  public List<ExecPathItem<T>> findTreeNodes(ExecPathItem<T> stackElement) {
    // Every match in insertion order; empty, not null, when none match.
    List<ExecPathItem<T>> data = new ArrayList<ExecPathItem<T>>();
    for (ExecPathItem<T> node : instructionStack) {
      if (node.element.equals(stackElement.element)) data.add(node);
    }
    return data;
  }

  /**
   * A node matches when compareTo on its element returns 0, so the comparable acts as a predicate,
   * as HandlerUtil.nsSvcComparable does.
   */
  public ExecPathItem<T> findTreeNodeBySpecificsInDynamicStack(Comparable<T> comparable_instruction) {
    int size = isRoot() ? dynamicStack.size() : 0;
    for (int i = size - 1; i >= 0; i--) {
      ExecPathItem<T> node = dynamicStack.get(i);
      if (comparable_instruction.compareTo(node.element) == 0) return node;
    }
    return null;
  }

  public ExecPathItem<T> findTreeNodeBySpecifics(Comparable<T> comparable_instruction) {
    for (ExecPathItem<T> node : instructionStack) {
      if (comparable_instruction.compareTo(node.element) == 0) return node;
    }
    return null;
  }

  public ExecPathItem<T> findLastTreeNodeBySpecifics(Comparable<T> comparable_instruction) {
    int size = instructionStack.size();
    for (int i = size - 1; i >= 0; i--) {
      ExecPathItem<T> node = instructionStack.get(i);
      if (comparable_instruction.compareTo(node.element) == 0) return node;
    }
    return null;
  }

  public List<ExecPathItem<T>> findTreeNodesBySpecifics(Comparable<T> comparable_instruction) {
    List<ExecPathItem<T>> data = new ArrayList<ExecPathItem<T>>();
    for (ExecPathItem<T> node : instructionStack) {
      if (comparable_instruction.compareTo(node.element) == 0) data.add(node);
    }
    return data;
  }

  // Tree iterator
  @Override
  public Iterator<ExecPathItem<T>> iterator() {
    // Pre-order walk: this node, then each child's whole subtree in child-list order, which can
    // differ from the search list's insertion order.
    return new ExecPathIterator<T>(this);
  }

  // Tree iterator implementation
  static class ExecPathIterator<T extends IDataCodable> implements Iterator<ExecPathItem<T>> {
    /**
     * Walk stages: yield the start node, move to the next direct child, or drain that child's own
     * iterator.
     */
    enum ProcessStages {
      ProcessParent,
      ProcessChildCurNode,
      ProcessChildSubNode
    }

    private ExecPathItem<T> node;
    private ProcessStages doNext;
    /**
     * Node found by hasNext and not yet returned by next.
     */
    private ExecPathItem<T> next;

    private Iterator<ExecPathItem<T>> childrenCurNodeIter;
    private Iterator<ExecPathItem<T>> childrenSubNodeIter;

    public ExecPathIterator(ExecPathItem<T> node) {
      this.node = node;
      doNext = ProcessStages.ProcessParent;
      childrenCurNodeIter = node.sub_instructions.iterator();
    }

    @Override
    public boolean hasNext() {
      // A node found by an earlier call and not yet taken by next stays the next one.
      if (next != null) {
        return true;
      }
      if (doNext == ProcessStages.ProcessParent) {
        next = this.node;
        doNext = ProcessStages.ProcessChildCurNode;
        return true;
      }
      // Opens an iterator for the next direct child and retries to take its first item; with no
      // child left, doNext becomes null and later calls return false.
      if (doNext == ProcessStages.ProcessChildCurNode) {
        if (childrenCurNodeIter.hasNext()) {
          ExecPathItem<T> childDirect = childrenCurNodeIter.next();
          childrenSubNodeIter = childDirect.iterator();
          doNext = ProcessStages.ProcessChildSubNode;
          return hasNext();
        }
        doNext = null;
        return false;
      }
      if (doNext == ProcessStages.ProcessChildSubNode) {
        if (childrenSubNodeIter.hasNext()) {
          next = childrenSubNodeIter.next();
          return true;
        }
        // That child's subtree is used up, so move to the next direct child.
        doNext = ProcessStages.ProcessChildCurNode;
        return hasNext();
      }
      return false;
    }

    @Override
    public ExecPathItem<T> next() {
      // Relies on hasNext to fill the pending node; once the walk ends it returns null instead of
      // throwing.
      hasNext();
      ExecPathItem<T> item = next;
      next = null;
      return item;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  public List<ExecPathItem<T>> getInstructionStack() {
    // The live list, so changes through it alter what the find methods see.
    return instructionStack;
  }

  public Stack<ExecPathItem<T>> getDynamicStack() {
    if (isRoot()) return dynamicStack;
    else return null;
  }
}
