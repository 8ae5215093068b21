#!/usr/bin/env python3
"""Writes src/main/res/raw/bible, the sample Bible database that the first start copies to
/data/data/com.cylevex.perusalbible.kt/bible.db (database/BibleDatabaseUpdater).

The 13 tables keep the column order that BibleDao's positional INSERTs need. The text is public
domain: KJV (bible-data/kjv.txt) for every English, Korean, German and Spanish version, the 1919
Chinese Union Version (cuv_s.txt simplified, cuv_t.txt traditional, made with opencc4j) for the
Chinese ones. It stands in for the copyrighted versions: the same wording under each version's
codes. Genesis 1-2 and Psalm 1 (Old Testament), 1 John 1 (New Testament); two reading plans.
usage: python3 tools/make_bible_db.py"""
import json, os, sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'src', 'main', 'res', 'raw', 'bible')

SCHEMA = """
CREATE TABLE BIBLE_BOOK (BOOK_ID INTEGER, BOOK_NAME TEXT, VERSION TEXT, TYPE INTEGER);
CREATE TABLE BOOK_VOLUME (BOOK_ID INTEGER, VOLUME_ID INTEGER, VOLUME_NAME TEXT, SHORT_NAME TEXT);
CREATE TABLE BOOK_CHAPTER (BOOK_ID INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, CHAPTER_NAME TEXT, IS_READ INTEGER DEFAULT 0);
CREATE TABLE BOOK_SECTION (BOOK_ID INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, SECTION_ID INTEGER, SECTION_NO INTEGER, CONTENT TEXT);
CREATE TABLE FAVORITE_INFO (BOOK_ID INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, FAVORITE_TIME TEXT);
CREATE TABLE ATTENTION_INFO (BOOK_ID INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, SECTION_ID INTEGER, ATTENTION_TIME TEXT, SECTION_NO INTEGER);
CREATE TABLE BIBLE_NOTE (NOTE_ID INTEGER, TITLE TEXT, CONTENT TEXT, NOTE_TIME TEXT);
CREATE TABLE NOTE_SECTION_REL (NOTE_ID INTEGER, BOOK_ID INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, SECTION_ID INTEGER, SECTION_NO INTEGER);
CREATE TABLE READ_PLAN (PLAN_ID INTEGER, CN_TITLE TEXT, EN_TITLE TEXT, CN_DESC TEXT, EN_DESC TEXT, PLAN_LENGTH INTEGER);
CREATE TABLE READ_PLAN_DETAIL (PLAN_ID INTEGER, DAY_NO INTEGER, EN_PART_NAME TEXT, CN_PART_NAME TEXT, BOOK_TYPE INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER);
CREATE TABLE MY_PLAN (MY_PLAN_ID INTEGER PRIMARY KEY AUTOINCREMENT, PLAN_ID INTEGER, START_TIME TEXT, END_TIME TEXT);
CREATE TABLE MY_PLAN_DETAIL (PLAN_ID INTEGER, DAY_NO INTEGER, BOOK_TYPE INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, IS_READ INTEGER DEFAULT 0);
CREATE TABLE CHAPTER_AUDIO (BOOK_ID INTEGER, VOLUME_ID INTEGER, CHAPTER_ID INTEGER, AUDIO_FILE TEXT, FILE_SIZE TEXT, DOWNLOAD_STATUS INTEGER);
"""

# (Old Testament code, version as BibleConstants names it, wording); the New Testament code is +1
VERSIONS = [(1, 'NIV', 'en'), (3, 'KJV', 'en'), (5, 'NASB', 'en'), (7, 'CHINESE', 'cn'), (9, 'ESV', 'en'),
            (11, 'ASV', 'en'), (13, 'NRSV', 'en'), (15, 'WEB', 'en'), (17, 'NKJV', 'en'),
            (19, '中英文对照', 'cn|en'), (21, '当代圣经译本（普通话版）', 'cn'), (23, '现代中文译本(普通话版)', 'cn'),
            (25, '繁体中文', 'tw'), (27, '灵修版', 'devotional'), (29, 'KRV', 'en'), (31, 'DELUT', 'en'),
            (33, 'RVR1960', 'en'), (35, 'NTLH', 'en')]

# key in bible-data, testament (1 Old, 2 New), volume, chapter
CHAPTERS = [('G1', 1, 1, 1), ('G2', 1, 1, 2), ('P1', 1, 19, 1), ('J1', 2, 62, 1)]
VOLUME_NAMES = {1: {'en': ('Genesis', 'Gen'), 'cn': ('创世记', '创'), 'tw': ('創世記', '創')},
                19: {'en': ('Psalms', 'Ps'), 'cn': ('诗篇', '诗'), 'tw': ('詩篇', '詩')},
                62: {'en': ('1 John', '1Jn'), 'cn': ('约翰一书', '约壹'), 'tw': ('約翰一書', '約壹')}}
TESTAMENTS = {'en': ('Old Testament', 'New Testament'), 'cn': ('旧约', '新约'), 'tw': ('舊約', '新約')}
HEADINGS = {'G1': '神的创造', 'G2': '伊甸园', 'P1': '义人的道路', 'J1': '生命之道'}

PLANS = [(1, '创造的故事', 'The Creation', '两天读完创世记第一、二章', 'Genesis 1 and 2 in two days', 2,
          [(1, 'Genesis 1', '创世记 1', 1, 1, 1), (2, 'Genesis 2', '创世记 2', 1, 1, 2)]),
         (2, '光与生命', 'Light and Life', '三天读诗篇第一篇和约翰一书第一章', 'Psalm 1 and 1 John 1 in three days', 3,
          [(1, 'Psalms 1', '诗篇 1', 1, 19, 1), (2, '1 John 1:1-4', '约翰一书 1:1-4', 2, 62, 1),
           (3, '1 John 1:5-10', '约翰一书 1:5-10', 2, 62, 1)])]


def load(name):
    verses = {}
    with open(os.path.join(HERE, 'bible-data', name + '.txt'), encoding='utf-8') as f:
        for line in f:
            key, text = line.rstrip('\n').split('|', 1)
            verses.setdefault(key, []).append(text)
    return verses


def main():
    text = {'en': load('kjv'), 'cn': load('cuv_s'), 'tw': load('cuv_t')}
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.executescript(SCHEMA)
    for code, version, wording in VERSIONS:
        names = 'en' if wording == 'en' else 'tw' if wording == 'tw' else 'cn'
        for testament in (1, 2):
            book = code + testament - 1
            db.execute('INSERT INTO BIBLE_BOOK VALUES (?,?,?,?)',
                       (book, TESTAMENTS[names][testament - 1], version, testament))
            section_id = 0
            for key, t, volume, chapter in CHAPTERS:
                if t != testament:
                    continue
                if chapter == 1:
                    db.execute('INSERT INTO BOOK_VOLUME VALUES (?,?,?,?)', (book, volume) + VOLUME_NAMES[volume][names])
                db.execute('INSERT INTO BOOK_CHAPTER VALUES (?,?,?,?,0)', (book, volume, chapter, str(chapter)))
                if wording == 'devotional':
                    # the devotional edition: one row whose content is a JSON list of {title, content}
                    parts = [{'title': HEADINGS[key], 'content': ''}]
                    parts += [{'title': '', 'content': v} for v in text['cn'][key]]
                    section_id += 1
                    db.execute('INSERT INTO BOOK_SECTION VALUES (?,?,?,?,?,?)',
                               (book, volume, chapter, section_id, 1, json.dumps(parts, ensure_ascii=False)))
                    continue
                for no, verse in enumerate(text[names][key], 1):
                    if wording == 'cn|en':
                        verse = verse + '|' + text['en'][key][no - 1]
                    section_id += 1
                    db.execute('INSERT INTO BOOK_SECTION VALUES (?,?,?,?,?,?)',
                               (book, volume, chapter, section_id, no, verse))
    for plan_id, cn_title, en_title, cn_desc, en_desc, length, days in PLANS:
        db.execute('INSERT INTO READ_PLAN VALUES (?,?,?,?,?,?)', (plan_id, cn_title, en_title, cn_desc, en_desc, length))
        for day in days:
            db.execute('INSERT INTO READ_PLAN_DETAIL VALUES (?,?,?,?,?,?,?)', (plan_id,) + day)
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    main()
