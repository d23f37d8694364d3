/*
 * Keeps a category tree in first-child, next-sibling form: lchild points to the first child,
 * rchild to the next sibling, and each child's category derives from its parent's per the
 * Hierarchy, or equals it when none is set. Every node stores its values in a Capacity. find and
 * findCompatible walk these links; merge, insert and the remove methods relink nodes so that
 * containment keeps holding; peek gathers values from each node whose category derives from a
 * requested one.
 */
package me.ralnonor.gluon.core.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class Node<K, V> {

  private K category;
  /**
   * When null, containment falls back to plain equality of categories.
   */
  private Hierarchy<K> hierarchy;
  private Capacity<V> capacity;
  private Registry<K, V> owner;

  /**
   * Points to whichever node links here, which for a later sibling is the previous sibling rather
   * than the real parent; relinking code uses it to patch the right link.
   */
  private Node<K, V> parent;
  private Node<K, V> lchild;
  private Node<K, V> rchild;

  public Node(K category, Capacity<V> capacity) {
    this.category = category;
    this.capacity = capacity;
  }

  public Node(Registry<K, V> owner, K category, Capacity<V> capacity) {
    this.owner = owner;
    this.category = category;
    this.capacity = capacity;
  }

  public Node(K category, Hierarchy<K> hierarchy, Capacity<V> capacity) {
    this.category = category;
    this.hierarchy = hierarchy;
    this.capacity = capacity;
  }

  public Node(Registry<K, V> owner, K category, Hierarchy<K> hierarchy, Capacity<V> capacity) {
    this.owner = owner;
    this.category = category;
    this.hierarchy = hierarchy;
    this.capacity = capacity;
  }

  public K getCategory() {
    return category;
  }

  public Hierarchy<K> getHierarchy() {
    return hierarchy;
  }

  public Capacity<V> getCapacity() {
    return capacity;
  }

  public Registry<K, V> getOwner() {
    return owner;
  }

  /**
   * merge element
   *
   * @param category category
   * @param capacity element
   * @return true if merged
   */
  public boolean merge(K category, Capacity<V> capacity) {
    // An exact node absorbs the other capacity's elements, and the result is that capacity's
    // addAll result. Otherwise the given Capacity object itself becomes the store of a new node
    // under the deepest node containing the category; the result is false when no node contains
    // it.
    Node<K, V> node = find(category);
    if (node != null) {
      return node.capacity.addAll(capacity.peekAll());
    } else {
      Node<K, V> cnode = findCompatible(category);
      if (cnode != null) {
        insert(cnode, createNode(category, capacity));
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * add element
   *
   * @param category category
   * @param value element
   * @return true if added
   */
  public boolean add(K category, V value) {
    // Adds only to a node whose category equals the given one and never creates a node. Going
    // through addAll means a One replaces its element and a Once accepts the value only while
    // empty.
    Node<K, V> node = find(category);
    if (node != null) {
      return node.capacity.addAll(Collections.singleton(value));
    } else {
      return false;
    }
  }

  /**
   * find linked element node with specified category
   *
   * @param category category
   * @return found node, or null
   */
  public Node<K, V> find(K category) {
    return find(this, category);
  }

  /**
   * Descends into the first child when the node contains the category, otherwise moves on to the
   * next sibling, and yields null at the end of a chain. Example: with Object above Number above
   * Integer, find(Integer) goes from Object to Number to Integer.
   */
  private Node<K, V> find(Node<K, V> parent, K category) {
    Node<K, V> node = parent;
    if (node == null || node.equalsCategory(category)) {
      return node;
    }
    if (node.containsCategory(category)) {
      return find(node.lchild, category);
    } else {
      return find(node.rchild, category);
    }
  }

  /**
   * find linked element node compatible with specified category
   *
   * @param category category
   * @return compatible node, or null
   */
  public Node<K, V> findCompatible(K category) {
    return findCompatible(this, category);
  }

  /**
   * Returns the deepest node whose category contains the given one. A node that doesn't contain it
   * has its later siblings scanned for one that does. If none does, the walk backs up through
   * parent, which for a first child is the node that led here and for a root is null.
   */
  private Node<K, V> findCompatible(Node<K, V> parent, K category) {
    Node<K, V> node = parent;
    if (node.containsCategory(category)) {
      Node<K, V> lchild = node.lchild;
      if (lchild == null) {
        return node;
      } else {
        return findCompatible(lchild, category);
      }
    } else {
      Node<K, V> rchild = node.rchild;
      Node<K, V> rrchild = null;
      while (rchild != null) {
        if (rchild.containsCategory(category)) {
          rrchild = rchild;
          break;
        } else {
          rchild = rchild.rchild;
        }
      }
      return rrchild == null ? node.parent : findCompatible(rrchild, category);
    }
  }

  private void insert(Node<K, V> parent, Node<K, V> node) {
    // Does nothing when the target already has this category or does not contain the new one.
    if (parent.equalsCategory(node.getCategory()) || !parent.isCompatibleWith(node)) {
      return;
    }
    Node<K, V> lchild = parent.lchild;
    if (lchild == null) {
      parent.lchild = node;
      node.parent = parent;
      return;
    }
    // Searches the children for the first one the new node contains; it and any later such
    // siblings must move beneath the new node.
    Node<K, V> cchild = null;
    if (node.isCompatibleWith(lchild)) {
      cchild = lchild;
    } else {
      Node<K, V> lrchild = lchild.rchild;
      while (lrchild != null) {
        if (node.isCompatibleWith(lrchild)) {
          cchild = lrchild;
          break;
        } else {
          lrchild = lrchild.rchild;
        }
      }
    }
    // No child belongs under the new node, so the new node is appended to the end of the sibling
    // chain.
    if (cchild == null) {
      Node<K, V> lrchild = lchild;
      while (lrchild.rchild != null) {
        lrchild = lrchild.rchild;
      }
      node.parent = lrchild;
      lrchild.rchild = node;
    } else {
      // The new node takes cchild's place in whichever link pointed to it, adopts cchild as its
      // first child and inherits cchild's later siblings.
      node.parent = cchild.parent;
      if (node.parent.lchild == cchild) {
        node.parent.lchild = node;
      } else {
        node.parent.rchild = node;
      }
      node.lchild = cchild;
      cchild.parent = node;
      node.rchild = cchild.rchild;
      cchild.rchild = null;
      if (node.rchild != null) {
        node.rchild.parent = node;
      }
      // Remaining siblings the new node contains are unlinked and chained after cchild. Example:
      // Object with children Integer, String, Long; inserting Number leaves Object with children
      // Number and String, and Number with children Integer and Long.
      Node<K, V> nrchild = node.rchild;
      Node<K, V> crchild = cchild;
      while (nrchild != null) {
        if (node.isCompatibleWith(nrchild)) {
          Node<K, V> nrparent = nrchild.parent;
          Node<K, V> nrrchild = nrchild.rchild;
          nrparent.rchild = nrrchild;
          if (nrrchild != null) {
            nrrchild.parent = nrparent;
          }
          crchild.rchild = nrchild;
          nrchild.parent = crchild;
          nrchild.rchild = null;
          crchild = nrchild;
          nrchild = nrrchild;
        } else {
          nrchild = nrchild.rchild;
        }
      }
    }
  }

  /**
   * remove element
   *
   * @param category category
   * @return true if removed
   */
  public boolean remove(K category) {
    Node<K, V> node = find(category);
    // The root, whose parent is null, is never unlinked, and the call returns false for it.
    if (node != null && node.parent != null) {
      remove(node);
      return true;
    }
    return false;
  }

  /**
   * remove element
   *
   * @param category category
   * @param value element
   * @return result of removing the element
   */
  public boolean remove(K category, V value) {
    Node<K, V> node = find(category);
    if (node != null) {
      boolean ret = node.capacity.remove(value);
      // A node left empty by this removal is unlinked as well, unless it is the root.
      if (node.capacity.isEmpty() && node.parent != null) {
        remove(node);
      }
      return ret;
    }
    return false;
  }

  /**
   * Unlinks one node but keeps its subtree. With no children, the next sibling takes its slot;
   * otherwise the first child takes the slot and the node's later siblings are appended after the
   * last child, so the children move up a level.
   */
  private void remove(Node<K, V> node) {
    Node<K, V> parent = node.parent;
    Node<K, V> lchild = node.lchild;
    Node<K, V> rchild = node.rchild;
    if (lchild == null) {
      if (parent.lchild == node) {
        parent.lchild = rchild;
      } else {
        parent.rchild = rchild;
      }
      if (rchild != null) {
        rchild.parent = parent;
      }
    } else {
      Node<K, V> lrchild = lchild;
      while (lrchild.rchild != null) {
        lrchild = lrchild.rchild;
      }
      if (parent.lchild == node) {
        parent.lchild = lchild;
      } else {
        parent.rchild = lchild;
      }
      lchild.parent = parent;
      lrchild.rchild = rchild;
      if (rchild != null) {
        rchild.parent = lrchild;
      }
    }
  }

  /**
   * Remove all elements with specified category.
   *
   * @param category category
   * @return result of clearing the capacity
   */
  public boolean removeAll(K category) {
    Node<K, V> node = find(category);
    if (node != null) {
      // The result is the capacity's clear result, so a Once gives false even though a non-root
      // node is still unlinked; at the root, all children and siblings are dropped.
      boolean ret = node.capacity.clear();
      if (node.parent != null) {
        removeAll(node);
      } else {
        node.lchild = null;
        node.rchild = null;
      }
      return ret;
    }
    return false;
  }

  /**
   * Unlike the single-node remove, this drops the node together with every descendant, and only
   * the next sibling takes its slot.
   */
  private void removeAll(Node<K, V> node) {
    Node<K, V> parent = node.parent;
    Node<K, V> rchild = node.rchild;
    if (parent.lchild == node) {
      parent.lchild = rchild;
    } else {
      parent.rchild = rchild;
    }
    if (rchild != null) {
      rchild.parent = parent;
    }
  }

  /**
   * peek elements with specified category and filter
   *
   * @param category category
   * @param filter filter
   * @return matching elements
   */
  public Set<V> peek(K category, Predicate<? super V> filter) {
    Set<V> vs = new LinkedHashSet<V>();
    // Works only when the requested category derives from this node's category; otherwise the set
    // is empty. A throwaway probe node with the requested category makes each visited node count
    // when its category derives from it. Example: peek(Number) from Object collects the values
    // under Number, Integer and Long, but not String.
    if (this.containsCategory(category)) {
      Node<K, V> categoryNode = createNode(category, capacity);
      peekRecursive(categoryNode, this, filter, vs);
    }
    return vs;
  }

  /**
   * True when the argument derives from this node's category per the hierarchy; without a
   * hierarchy, only an equal category counts.
   */
  protected boolean containsCategory(K category) {
    if (hierarchy != null) {
      return hierarchy.isDerivedFrom(category, this.category);
    } else {
      return Objects.equals(category, this.category);
    }
  }

  protected boolean equalsCategory(K category) {
    return Objects.equals(category, this.category);
  }

  /**
   * a.isCompatibleWith(b) means that b's category derives from a's, so b may sit below a.
   */
  private boolean isCompatibleWith(Node<K, V> node) {
    return this.containsCategory(node.category);
  }

  /**
   * The new node shares this node's hierarchy, takes the given capacity without copying it and has
   * no owner.
   */
  private Node<K, V> createNode(K category, Capacity<V> capacity) {
    return new Node<K, V>(category, hierarchy, capacity);
  }

  /**
   * Visits the whole reachable subtree, including the start node's later siblings, without
   * pruning; a null filter takes every value.
   */
  private void peekRecursive(Node<K, V> categoryNode, Node<K, V> node, Predicate<? super V> filter,
      Set<V> vs) {
    if (categoryNode.isCompatibleWith(node) && node.capacity != null) {
      Set<V> satisfied =
          filter == null ? node.capacity.peekAll() : node.capacity.peekSatisfied(filter);
      if (satisfied != null && !satisfied.isEmpty()) {
        vs.addAll(satisfied);
      }
    }
    if (node.lchild != null) {
      peekRecursive(categoryNode, node.lchild, filter, vs);
    }
    if (node.rchild != null) {
      peekRecursive(categoryNode, node.rchild, filter, vs);
    }
  }

}
