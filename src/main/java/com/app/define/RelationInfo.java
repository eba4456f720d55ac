/*
 * Holds one relation name with its id, sex, generation level lv and the isGan and isOnly flags,
 * plus a code that can be set but not read.
 */
package com.app.define;

import java.io.Serializable;

/** A relation name (father, cousin ...); lv is its generation. */
public class RelationInfo implements Serializable {
	/**
	 * All numeric fields are Integer filled from int setters, so a getter returns null until its
	 * setter runs, and unboxing that null into an int throws.
	 */
	private Integer relationId, isGan, isOnly, lv, sex;
	private String relationName, relation, code;

	public Integer getRelationId() { return relationId; }
	public void setRelationId(int relationId) { this.relationId = relationId; }
	public String getRelationName() { return relationName; }
	public void setRelationName(String relationName) { this.relationName = relationName; }
	public String getRelation() { return relation; }
	public void setRelation(String relation) { this.relation = relation; }
	public Integer getIsGan() { return isGan; }
	public void setIsGan(int isGan) { this.isGan = isGan; }
	public Integer getIsOnly() { return isOnly; }
	public void setIsOnly(int isOnly) { this.isOnly = isOnly; }
	public Integer getLv() { return lv; }
	public void setLv(int lv) { this.lv = lv; }
	public Integer getSex() { return sex; }
	public void setSex(int sex) { this.sex = sex; }
	public void setCode(String code) { this.code = code; }
}
