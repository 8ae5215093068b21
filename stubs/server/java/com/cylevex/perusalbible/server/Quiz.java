// Part of the server stand-in (BibleServer): the app's users and the Bible quiz over quiz.json. Users
// sign up by union id and get a numeric user id. A user may draw freeDrawsPerDay question sets a day,
// and sharedDrawsPerDay more after sharing (the app keeps the share). A submission is scored against
// the answers held here, once per drawn set, and adds to the user's overall and weekly points, which
// give the rankings and the grade. Each option shows the share of all answers that chose it.
package com.cylevex.perusalbible.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Quiz {

    static class Question {
        int id, score, limitSecond;
        String title, correctAnswer;
        LinkedHashMap<String, String> options;
    }

    static class Grade {
        String gradeCode, gradeName, iconUrl;
        int scoreMin, scoreMax;
    }

    static class Answer {
        int questionId;
        String userAnswer;
    }

    static class User {
        int id;
        String nickname, headImageUrl;
        int score;
        final Map<String, Integer> weekScores = new HashMap<>();
        final Map<LocalDate, Integer> draws = new HashMap<>();
    }

    /** A drawn question set, until it is submitted. */
    static class Draw {
        final User user;
        final List<Question> questions;

        Draw(User user, List<Question> questions) {
            this.user = user;
            this.questions = questions;
        }
    }

    private final JsonObject rule;
    private final int questionsPerDraw, freeDraws, sharedDraws;
    private final List<Grade> grades;
    private final List<Question> questions;
    private final Map<String, User> usersByUnionId = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Draw> draws = new HashMap<>();
    /** question id -> option label -> how many answers chose it */
    private final Map<Integer, Map<String, Integer>> choices = new HashMap<>();
    private final Random random = new Random();
    private int drawCount;

    Quiz(JsonObject seed) {
        rule = seed.getAsJsonObject("rule");
        questionsPerDraw = seed.get("questionsPerDraw").getAsInt();
        freeDraws = seed.get("freeDrawsPerDay").getAsInt();
        sharedDraws = seed.get("sharedDrawsPerDay").getAsInt();
        grades = BibleServer.GSON.fromJson(seed.get("grades"), new TypeToken<List<Grade>>() { }.getType());
        questions = BibleServer.GSON.fromJson(seed.get("questions"), new TypeToken<List<Question>>() { }.getType());
    }

    /** The rule text in the app's language, English for one the seed lacks. */
    String rule(String langType) {
        JsonElement text = langType == null ? null : rule.get(langType);
        return (text != null ? text : rule.get("en")).getAsString();
    }

    /** Signs a user up, or updates the one with this union id; answers the user id. */
    String saveUser(String unionId, String nickname, String headImageUrl) {
        User user = usersByUnionId.get(unionId);
        if (user == null) {
            user = new User();
            user.id = usersByUnionId.size() + 1;
            usersByUnionId.put(unionId, user);
            usersById.put(String.valueOf(user.id), user);
        }
        user.nickname = nickname;
        user.headImageUrl = headImageUrl;
        return String.valueOf(user.id);
    }

    User user(String userId) {
        User user = usersById.get(userId);
        if (user == null) {
            throw new BibleServer.Failure(401, "unknown user: " + userId);
        }
        return user;
    }

    /** ChallengeGetUserInfo */
    Object userInfo(String unionId, String base) {
        User user = usersByUnionId.get(unionId);
        if (user == null) {
            throw new BibleServer.Failure(404, "no user with this union id");
        }
        Grade grade = grade(user.score);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.id);
        info.put("nickname", user.nickname);
        info.put("headImageUrl", user.headImageUrl);
        info.put("gradeCode", Integer.parseInt(grade.gradeCode));
        info.put("gradeName", grade.gradeName);
        info.put("gradeIconUrl", base + grade.iconUrl);
        info.put("score", user.score);
        info.put("weekScore", weekScore(user));
        info.put("weekRanking", ranked(true).indexOf(user) + 1);
        return info;
    }

    /** ChallengeStatusInfo: whether a free draw is left today, and whether a draw after sharing is. */
    Object status(String userId) {
        return status(user(userId), new LinkedHashMap<>());
    }

    private Map<String, Object> status(User user, Map<String, Object> info) {
        int drawn = user.draws.getOrDefault(LocalDate.now(), 0);
        info.put("enableExtract", drawn < freeDraws);
        info.put("enableShare", drawn < freeDraws + sharedDraws);
        return info;
    }

    /** ChallengeQuestionInfo: questionsPerDraw questions at random, under a new event code. */
    Object draw(String userId) {
        User user = user(userId);
        if (user.draws.getOrDefault(LocalDate.now(), 0) >= freeDraws + sharedDraws) {
            throw new BibleServer.Failure(403, "no more question sets today");
        }
        user.draws.merge(LocalDate.now(), 1, Integer::sum);
        List<Question> drawn = new ArrayList<>(questions);
        Collections.shuffle(drawn, random);
        drawn = drawn.subList(0, Math.min(questionsPerDraw, drawn.size()));
        String eventCode = "E" + ++drawCount;
        draws.put(eventCode, new Draw(user, drawn));

        List<Object> list = new ArrayList<>();
        for (Question question : drawn) {
            Map<String, Integer> chosen = choices.getOrDefault(question.id, Collections.emptyMap());
            int answers = 0;
            for (int n : chosen.values()) {
                answers += n;
            }
            List<Object> options = new ArrayList<>();
            for (Map.Entry<String, String> option : question.options.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("label", option.getKey());
                item.put("value", option.getValue());
                item.put("percent", (answers == 0 ? 0 : 100 * chosen.getOrDefault(option.getKey(), 0) / answers) + "%");
                options.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", question.id);
            item.put("title", question.title);
            item.put("optionList", BibleServer.GSON.toJson(options));
            item.put("correctAnswer", question.correctAnswer);
            item.put("score", question.score);
            item.put("limitSecond", question.limitSecond);
            list.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("eventCode", eventCode);
        info.put("questionList", list);
        return info;
    }

    /** ChallengeReportCardInfo: the points of the right answers among the set's questions, each counted once. */
    Object submit(String userId, String eventCode, String answerInfo) {
        User user = user(userId);
        Draw draw = draws.get(eventCode);
        if (draw == null || draw.user != user) {
            throw new BibleServer.Failure(404, "no open question set " + eventCode + " for this user");
        }
        List<Answer> answers;
        try {
            answers = BibleServer.GSON.fromJson(answerInfo, new TypeToken<List<Answer>>() { }.getType());
        } catch (JsonParseException e) {
            throw new BibleServer.Failure(400, "answerInfo is not a JSON list of answers");
        }
        draws.remove(eventCode);
        int score = 0;
        for (Question question : draw.questions) {
            for (Answer answer : answers == null ? Collections.<Answer>emptyList() : answers) {
                if (answer.questionId == question.id && answer.userAnswer != null && !answer.userAnswer.isEmpty()) {
                    choices.computeIfAbsent(question.id, id -> new HashMap<>()).merge(answer.userAnswer, 1, Integer::sum);
                    score += answer.userAnswer.equals(question.correctAnswer) ? question.score : 0;
                    break;
                }
            }
        }
        user.score += score;
        user.weekScores.merge(week(), score, Integer::sum);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("score", String.valueOf(score));
        return status(user, card);
    }

    /** ChallengeTopInfo items: the users with points this week, or overall, most first. */
    List<Object> ranking(int topNum, boolean week) {
        List<User> ranked = ranked(week);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < Math.min(topNum, ranked.size()); i++) {
            User user = ranked.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ranking", i + 1);
            item.put("nickname", user.nickname);
            item.put("headImageUrl", user.headImageUrl);
            item.put("gradeName", grade(user.score).gradeName);
            item.put("score", week ? weekScore(user) : user.score);
            out.add(item);
        }
        return out;
    }

    /** ChallengeLevelInfo items. */
    List<Object> grades(String base) {
        List<Object> out = new ArrayList<>();
        for (Grade grade : grades) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gradeCode", grade.gradeCode);
            item.put("gradeName", grade.gradeName);
            item.put("iconUrl", base + grade.iconUrl);
            item.put("scoreMin", grade.scoreMin);
            item.put("scoreMax", grade.scoreMax);
            out.add(item);
        }
        return out;
    }

    private List<User> ranked(boolean week) {
        List<User> ranked = new ArrayList<>();
        for (User user : usersByUnionId.values()) {
            if ((week ? weekScore(user) : user.score) > 0) {
                ranked.add(user);
            }
        }
        ranked.sort((a, b) -> week ? weekScore(b) - weekScore(a) : b.score - a.score);
        return ranked;
    }

    private Grade grade(int score) {
        for (Grade grade : grades) {
            if (score >= grade.scoreMin && score <= grade.scoreMax) {
                return grade;
            }
        }
        return grades.get(grades.size() - 1);
    }

    private int weekScore(User user) {
        return user.weekScores.getOrDefault(week(), 0);
    }

    private static String week() {
        LocalDate today = LocalDate.now();
        return today.get(IsoFields.WEEK_BASED_YEAR) + "-W" + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }
}
