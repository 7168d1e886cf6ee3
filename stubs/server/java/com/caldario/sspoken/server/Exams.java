package com.caldario.sspoken.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simulated exams and textbooks of the replacement server (StubServer): the seed's "papers" (each
 * names the works it is the paper of), "books" (with prices) and "wallets" (each user's balance and
 * payment password); the answers of finished works (the seed's "answers", each work's as the exam
 * submits them, and those submitted since); the paper, answer, book, balance
 * and buy endpoints.
 *
 * The buy endpoint is a billing stand-in: it checks the request and answers unpaid, as no payment
 * can be taken here. Only a test's own call to setPaid marks a book paid for a user; the seed
 * marks none.
 */
public class Exams implements Area {

	/** A textbook for sale; cover is under /media/ (the reply gives the full URL). */
	static class Book {
		int bookId;
		String bookName;
		String cover;
		float price;
	}

	/** A user's account balance and payment password (null when none is set). */
	static class Wallet {
		long userId;
		float amount;
		String payPwd;
	}

	/** Work id to the paper, as the app's WorkPaper (pictures under /media/). */
	static final Map<Integer, JsonObject> papers = new HashMap<Integer, JsonObject>();
	static final Map<Integer, Book> books = new HashMap<Integer, Book>();
	static final Map<Long, Wallet> wallets = new HashMap<Long, Wallet>();
	/** Work id to the answers submitted for it, scored. */
	static final Map<Integer, JsonArray> answers = new HashMap<Integer, JsonArray>();
	/** "userId:bookId" of the books paid for. */
	static final Set<String> paid = new HashSet<String>();

	@Override
	public void load(JsonObject seed) {
		papers.clear();
		for (JsonElement element : seed.getAsJsonArray("papers")) {
			JsonObject paper = element.getAsJsonObject().deepCopy();
			for (JsonElement work : paper.remove("works").getAsJsonArray()) {
				papers.put(work.getAsInt(), paper);
			}
		}
		books.clear();
		List<Book> bookList = Reply.GSON.fromJson(seed.get("books"), new TypeToken<List<Book>>() {}.getType());
		for (Book book : bookList) {
			books.put(book.bookId, book);
		}
		wallets.clear();
		List<Wallet> walletList = Reply.GSON.fromJson(seed.get("wallets"), new TypeToken<List<Wallet>>() {}.getType());
		for (Wallet wallet : walletList) {
			wallets.put(wallet.userId, wallet);
		}
		answers.clear();
		for (JsonElement given : seed.getAsJsonArray("answers")) {
			store(given.getAsJsonArray());
		}
		paid.clear();
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/v2/simulation/get_paper", this::paper);
		routes.put("/v2/simulation/sumbit_answer", this::submit);
		routes.put("/v2/simulation/list_book_chapters", this::book);
		routes.put("/cer/user_balance", this::balance);
		routes.put("/v2/simulation/buy_Book", this::buy);
	}

	/**
	 * The billing side's confirmation that the user paid for the book: a test's own call. In a test
	 * sandbox it reaches the server's copy of this class (the one the system class loader holds).
	 */
	public static void setPaid(long userId, int bookId) throws ReflectiveOperationException {
		Class<?> one = Class.forName(Exams.class.getName(), true, ClassLoader.getSystemClassLoader());
		if (one != Exams.class) {
			one.getMethod("setPaid", long.class, int.class).invoke(null, userId, bookId);
			return;
		}
		synchronized (StubServer.class) {
			paid.add(userId + ":" + bookId);
		}
	}

	/** Whether the user has bought the book (its payment confirmed). */
	static boolean bought(long userId, int bookId) {
		return paid.contains(userId + ":" + bookId);
	}

	/**
	 * get_paper (doWorkID, hasAnswer): the work's paper, null data when the work has none; with
	 * hasAnswer=true it carries the answers submitted for the work as listWorkAnswer.
	 */
	private Reply paper(Request request) {
		JsonObject paper = papers.get(WorkLists.number(request.param("doWorkID"), -1));
		if (paper == null) {
			return Reply.ok(null);
		}
		JsonObject view = paper.deepCopy();
		for (JsonObject question : questions(view)) {
			if (question.has("picture")) {
				question.addProperty("picture", request.root() + "media/" + question.get("picture").getAsString());
			}
		}
		if ("true".equals(request.param("hasAnswer"))) {
			JsonArray given = answers.get(WorkLists.number(request.param("doWorkID"), -1));
			view.add("listWorkAnswer", given == null ? new JsonArray() : given);
		}
		return Reply.ok(view);
	}

	/**
	 * sumbit_answer (S_WorkAnswerEntity: the JSON array of the app's WorkAnswerEntity): stores them
	 * (store), spoken answers kept with their recording's URL for the teacher. Answers the stored
	 * answers; errcode 202 without answers, 201 for a work without a paper.
	 */
	private Reply submit(Request request) {
		JsonArray given;
		try {
			given = JsonParser.parseString(String.valueOf(request.param("S_WorkAnswerEntity"))).getAsJsonArray();
		} catch (JsonParseException | IllegalStateException e) {
			return Reply.fail(202, "S_WorkAnswerEntity required");
		}
		if (given.size() == 0) {
			return Reply.fail(202, "S_WorkAnswerEntity required");
		}
		JsonArray stored = store(given);
		return stored == null ? Reply.fail(201, "no paper for the work") : Reply.ok(stored);
	}

	/**
	 * Stores the answers of one work (workRecordID) in place of earlier ones, each choice scored
	 * against the paper's key (the question's scores when right, else 0); the work is then done, with
	 * the total as its score. The stored answers, or null for a work without a paper.
	 */
	private static JsonArray store(JsonArray given) {
		int workId = given.get(0).getAsJsonObject().get("workRecordID").getAsInt();
		JsonObject paper = papers.get(workId);
		if (paper == null) {
			return null;
		}
		Map<Integer, JsonObject> keys = new HashMap<Integer, JsonObject>();
		for (JsonObject question : questions(paper)) {
			keys.put(question.get("id").getAsInt(), question);
		}
		JsonArray stored = new JsonArray();
		float total = 0;
		for (JsonElement element : given) {
			JsonObject answer = element.getAsJsonObject().deepCopy();
			JsonObject question = keys.get(answer.get("publishQuestionID").getAsInt());
			String choice = answer.has("questionAnswer") ? answer.get("questionAnswer").getAsString() : "";
			boolean correct = question != null && question.has("answer") && choice.length() > 0
					&& question.get("answer").getAsString().equals(choice);
			float score = correct ? question.get("scores").getAsFloat() : 0;
			answer.addProperty("id", stored.size() + 1);
			answer.addProperty("questionScore", score);
			answer.addProperty("isCorrect", correct);
			answer.addProperty("createTime", System.currentTimeMillis());
			stored.add(answer);
			total += score;
		}
		answers.put(workId, stored);
		for (WorkLists.Work work : WorkLists.works) {
			if (work.id == workId) {
				work.status = 1;
				work.totalScore = total;
			}
		}
		return stored;
	}

	/** list_book_chapters (bookId): the book with its price; errcode 302 for an unknown book. */
	private Reply book(Request request) {
		Book book = books.get(WorkLists.number(request.param("bookId"), -1));
		if (book == null) {
			return Reply.fail(302, "book not found");
		}
		JsonObject view = Reply.GSON.toJsonTree(book).getAsJsonObject();
		view.addProperty("cover", request.root() + "media/" + book.cover);
		return Reply.ok(view);
	}

	/** user_balance (access_token): the token user's balance and whether a payment password is set. */
	private Reply balance(Request request) {
		Users.User user = Users.byToken(request);
		Wallet wallet = user == null ? null : wallets.get(user.userId);
		if (wallet == null) {
			return Reply.fail(401, "invalid token");
		}
		JsonObject money = new JsonObject();
		money.addProperty("amount", wallet.amount);
		money.addProperty("paypwd", wallet.payPwd != null);
		return Reply.ok(money);
	}

	/**
	 * buy_Book (access_token, userId, bookId, userName, pwd): the billing stand-in. Errcode 1 with
	 * the reason for a missing or wrong payment password, a balance below the price, or a payment
	 * not confirmed (unpaid, unless a test's setPaid confirmed it); 302 for an unknown book; 401
	 * when the token is not the user's. Success answers no data.
	 */
	private Reply buy(Request request) {
		Users.User user = Users.byToken(request);
		Book book = books.get(WorkLists.number(request.param("bookId"), -1));
		if (user == null || !String.valueOf(user.userId).equals(request.param("userId"))) {
			return Reply.fail(401, "invalid token");
		}
		if (book == null) {
			return Reply.fail(302, "book not found");
		}
		Wallet wallet = wallets.get(user.userId);
		String pwd = request.param("pwd");
		if (pwd == null) {
			return Reply.fail(1, "请输入支付密码");
		}
		if (wallet == null || wallet.payPwd == null) {
			return Reply.fail(1, "请先设置支付密码");
		}
		if (!wallet.payPwd.equals(pwd)) {
			return Reply.fail(1, "支付密码错误");
		}
		if (wallet.amount < book.price) {
			return Reply.fail(1, "余额不足");
		}
		if (!bought(user.userId, book.bookId)) {
			return Reply.fail(1, "支付未完成，请稍后再试");
		}
		return Reply.ok(null);
	}

	/** The paper's questions, section by section. */
	private static List<JsonObject> questions(JsonObject paper) {
		List<JsonObject> questions = new ArrayList<JsonObject>();
		for (JsonElement template : paper.getAsJsonArray("listBookTemplate")) {
			for (JsonElement summary : template.getAsJsonObject().getAsJsonArray("listQuesSummary")) {
				for (JsonElement ques : summary.getAsJsonObject().getAsJsonArray("listQues")) {
					questions.add(ques.getAsJsonObject());
				}
			}
		}
		return questions;
	}
}
