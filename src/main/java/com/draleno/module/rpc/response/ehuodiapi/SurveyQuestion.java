/*
 * Models one question with its option codes, chosen codes, scores and QuestionOption list, all
 * mapped by Gson. getOptionCodes sorts the stored list in place on every call, and
 * hasSameOptionCodes uses it to compare the two code lists as sets. getIsOptionCodesJoined turns
 * the chosen codes into a single display string.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SurveyQuestion implements Serializable {

	/**
	 * Primitive ints stay 0 when their JSON keys are missing, so a 0 cannot be told apart from an
	 * absent value.
	 */
	@SerializedName("collegequestionid")
	private int collegeQuestionId;
	@SerializedName("questionname")
	private String questionName;
	@SerializedName("optioncodes")
	private List<String> optionCodes;
	@SerializedName("memo")
	private String memo;
	@SerializedName("isoptioncodes")
	private List<String> isOptionCodes;

	@SerializedName("itemscore")
	private int itemScore;
	@SerializedName("score")
	private int score;
	@SerializedName("createdate")
	private String createDate;

	@SerializedName("options")
	private List<QuestionOption> options;

	@SerializedName("collegeoptionid")
	private int collegeOptionId;


	@SerializedName("collegeanswerid")
	private int collegeAnswerId;

	/**
	 * Unlike the lowercase keys above, this key is camel case, so the input must use
	 * isSingleSelection exactly.
	 */
	@SerializedName("isSingleSelection")
	private boolean isSingleSelection;

	public void setCollegeOptionId(int collegeOptionId) {
		this.collegeOptionId = collegeOptionId;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public void setOptionCodes(List<String> optionCodes) {
		this.optionCodes = optionCodes;
	}


	public void setSingleSelection(boolean singleSelection) {
		isSingleSelection = singleSelection;
	}

	public boolean isSingleSelection() {
		return isSingleSelection;
	}

	public int getCollegeOptionId() {
		return collegeOptionId;
	}

	public void setCollegeAnswerId(int collegeAnswerId) {
		this.collegeAnswerId = collegeAnswerId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setOptions(List<QuestionOption> options) {
		this.options = options;
	}

	public int getCollegeAnswerId() {
		return collegeAnswerId;
	}

	public void setCollegeQuestionId(int collegeQuestionId) {
		this.collegeQuestionId = collegeQuestionId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setIsOptionCodes(List<String> isOptionCodes) {
		this.isOptionCodes = isOptionCodes;
	}

	public int getCollegeQuestionId() {
		return collegeQuestionId;
	}

	public void setItemScore(int itemScore) {
		this.itemScore = itemScore;
	}

	public String getQuestionName() {
		return questionName;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Sorts the field itself rather than a copy, so callers and later reads all see the new order.
	 * With an English Collator, ["C", "a", "B"] becomes a, B, C, where plain String order would
	 * give B, C, a. Null and empty lists are returned untouched.
	 */
	public List<String> getOptionCodes() {
		if (null != optionCodes && optionCodes.size() > 0) {
			Collections.sort(optionCodes,
					Collator.getInstance(Locale.ENGLISH));
		}
		return optionCodes;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getItemScore() {
		return itemScore;
	}

	public int getScore() {
		return score;
	}

	public String getMemo() {
		return memo;
	}

	public List<QuestionOption> getOptions() {
		return options;
	}

	public List<String> getIsOptionCodes() {
		return isOptionCodes;
	}

	/**
	 * Builds the chosen codes, in the order received, into one string. Null or empty gives "", one
	 * code is returned bare, and several codes get a leading space plus single spaces between
	 * them, so ["A", "C"] becomes " A C".
	 */
	public String getIsOptionCodesJoined() {
		String joinedIsOptions = "";
		if (null != getIsOptionCodes() && getIsOptionCodes().size() > 0) {
			if (getIsOptionCodes().size() == 1) {
				joinedIsOptions = getIsOptionCodes().get(0);
			} else {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < getIsOptionCodes().size(); i++) {
					if (i == 0) {
						builder.append(" ");
					}
					builder.append(getIsOptionCodes().get(i));
					if (i != getIsOptionCodes().size() - 1) {
						builder.append(" ");
					}
				}
				joinedIsOptions = builder.toString();
			}
		}
		return joinedIsOptions;
	}

	/**
	 * Returns true only when both lists are non-null and non-empty and every code in each appears
	 * in the other. Order and duplicates are ignored, so ["A", "A"] against ["A"] is true. Each
	 * getOptionCodes call here also re-sorts optionCodes.
	 */
	public boolean hasSameOptionCodes() {
		boolean has = false;
		if (null != getIsOptionCodes() && getIsOptionCodes().size() > 0
				&& null != getOptionCodes() && getOptionCodes().size() > 0) {
			has = true;
			for (String isCode : getIsOptionCodes()) {
				if (!getOptionCodes().contains(isCode)) {
					has = false;
					break;
				}
			}

			if (has) {
				for (String code : getOptionCodes()) {
					if (!getIsOptionCodes().contains(code)) {
						has = false;
						break;
					}
				}
			}
		}
		return has;
	}

	public static class QuestionOption implements Serializable {
		@SerializedName("code")
		private String code;

		@SerializedName("desc")
		private String desc;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}

    /**
     * Returns collegeAnswerId, so it has no value of its own.
     */
    public int getExamId() {
        return getCollegeAnswerId();
    }
}
